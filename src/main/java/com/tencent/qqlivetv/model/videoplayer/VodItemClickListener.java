/*
 * A row index i picks an entry from the view's current definition list; the chosen entry is passed
 * to mDefinitionClickListener cast to DefinitionClickListener2, so that listener must be of that
 * type.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;

/** The channel menu's definition list: the chosen row's definition goes the menu's definition click way. */
class VodItemClickListener implements ItemClickListener {
    final QQVODView view;

    VodItemClickListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long id) {
        ArrayList<String> definitions = view.getDefinitionList();
        // A null list or an index outside it, e.g. 3 with two definitions, reopens the menu and
        // chooses nothing.
        if (definitions == null || i < 0 || i >= definitions.size()) {
            view.showMenu();
            return;
        }
        ((DefinitionClickListener2) view.mDefinitionClickListener).onDefinition(definitions.get(i));
    }
}

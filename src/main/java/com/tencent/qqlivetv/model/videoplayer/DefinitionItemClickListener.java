/*
 * Adapter-view counterpart of the definition click handler: the clicked position indexes straight
 * into the definition list, and there is no login check before switching.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.ItemClickListener;

import java.util.ArrayList;

class DefinitionItemClickListener implements ItemClickListener {
    final QQLiveView view;

    DefinitionItemClickListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        ArrayList<String> definitionList = this.view.getDefinitionList();
        // A missing list or an out-of-range position falls back to showing the menu.
        if (definitionList == null || i >= definitionList.size() || i < 0) {
            this.view.showMenu();
            return;
        }
        String definition = definitionList.get(i);
        // Example: list [sd, hd] with current definition hd; position 0 calls
        // switchDefinitionAt("sd", 0), while position 1 reopens the menu.
        if (!TextUtils.isEmpty(this.view.currentDefinition) && !TextUtils.equals(definition, this.view.getCurrentDefinition())) {
            this.view.switchDefinitionAt(definition, i);
        } else {
            this.view.showMenu();
        }
    }
}

/*
 * Passes each focus gain or loss of RotatePlayerChannelListView to its setSelectedViewState and
 * then to setSelectedViewBackground, so the selected row's state and background follow the list's
 * focus.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

class ChannelListFocusListener implements View.OnFocusChangeListener {
    final RotatePlayerChannelListView listView;

    ChannelListFocusListener(RotatePlayerChannelListView rotatePlayerChannelListView) {
        this.listView = rotatePlayerChannelListView;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.listView.setSelectedViewState(hasFocus);
        this.listView.setSelectedViewBackground(hasFocus);
    }
}

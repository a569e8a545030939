/*
 * Routes key events from the channel list view to that list's selectListener. The key counts as
 * handled only when a listener exists and returns true; otherwise false leaves the key to default
 * handling.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;
import android.view.View;

class ChannelListKeyListener implements View.OnKeyListener {
    final RotatePlayerChannelListView listView;

    ChannelListKeyListener(RotatePlayerChannelListView rotatePlayerChannelListView) {
        this.listView = rotatePlayerChannelListView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if (this.listView.selectListener != null) {
            ret = this.listView.selectListener.onKey(keyCode, event);
        }
        return ret;
    }
}

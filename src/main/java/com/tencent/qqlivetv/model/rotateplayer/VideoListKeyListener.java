/*
 * Passes key events from the video list to the owner's KeyEventHandler and returns its result.
 * With no handler set, every key returns false and gets default handling.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;
import android.view.View;

class VideoListKeyListener implements View.OnKeyListener {

    final RotatePlayerVideoListView listView;

    VideoListKeyListener(RotatePlayerVideoListView view) {
        super();
        this.listView = view;
    }

    public boolean onKey(View v, int i, KeyEvent keyEvent) {
        boolean away_key = false;
        if (this.listView.listener != null) {
            boolean j = this.listView.listener.handleKey(i, keyEvent);
            away_key = j;
        }
        return away_key;
    }
}

/*
 * Passes each focus change of the video list to setSelectedViewState, so the selected row's look
 * follows whether the list has focus.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

class VideoListFocusListener implements View.OnFocusChangeListener {

    final RotatePlayerVideoListView listView;

    VideoListFocusListener(RotatePlayerVideoListView view) {
        super();
        this.listView = view;
    }

    public void onFocusChange(View v, boolean b) {
        listView.setSelectedViewState(b);
    }
}

/*
 * A one-shot global layout listener for the video list. After a layout pass it clears the
 * selected-row state unless the list has focus, then unregisters the owner's layoutListener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.os.Build;
import android.view.ViewTreeObserver;

class VideoListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RotatePlayerVideoListView listView;

    VideoListLayoutListener(RotatePlayerVideoListView view) {
        super();
        this.listView = view;
    }

    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        if (!this.listView.listView.isFocused()) {
            listView.setSelectedViewState(false);
        }
        // Before JELLY_BEAN only removeGlobalOnLayoutListener exists; API 16 added
        // removeOnGlobalLayoutListener and deprecated the old name, which is why the version check
        // and the warning suppression are needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.listView.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this.listView.layoutListener);
        } else {
            this.listView.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this.listView.layoutListener);
        }
    }
}

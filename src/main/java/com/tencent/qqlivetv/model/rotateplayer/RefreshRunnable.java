/*
 * Calls videoView.showLoading when run, so the loading display can be posted to a handler as a
 * task.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class RefreshRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    RefreshRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        videoView.showLoading();
    }
}

/*
 * Hides the tips only while autoPlayEnabled is set. It cancels pending tips tasks and posts
 * hideTipsTask. Once FadeOutRunnable clears the flag, runs do nothing.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class ControlsHideRunnable implements Runnable {
    final RotatePlayerVideoView videoView;

    ControlsHideRunnable(RotatePlayerVideoView view) {
        this.videoView = view;
    }

    @Override
    public void run() {
        if (videoView.autoPlayEnabled) {
            // Cancelling the show, hide and countdown tasks first stops a queued show or countdown
            // tick from running after the hide.
            videoView.getHandler().removeCallbacks(videoView.showTipsTask);
            videoView.getHandler().removeCallbacks(videoView.hideTipsTask);
            videoView.getHandler().removeCallbacks(videoView.tipsTask);
            videoView.getHandler().post(videoView.hideTipsTask);
        }
    }
}

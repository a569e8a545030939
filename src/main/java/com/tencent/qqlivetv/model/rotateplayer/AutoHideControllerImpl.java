/*
 * Hides the video view's channel panel through the view's Handler. A back press hides it at once,
 * while any user interaction restarts the countdown to hide it. Both first cancel any pending show
 * and hide tasks, so only one hide task stays queued.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class AutoHideControllerImpl implements PlaybackControlCallback {

    final RotatePlayerVideoView videoView;

    AutoHideControllerImpl(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void onBackPressed() {
        videoView.getHandler().removeCallbacks(videoView.hideChannelTask);
        videoView.getHandler().removeCallbacks(videoView.showChannelTask);
        videoView.getHandler().post(videoView.hideChannelTask);
    }

    public void onUserInteraction() {
        videoView.getHandler().removeCallbacks(videoView.hideChannelTask);
        videoView.getHandler().removeCallbacks(videoView.showChannelTask);
        // postDelayed counts in milliseconds, so the panel hides 10 seconds after the last
        // interaction.
        videoView.getHandler().postDelayed(videoView.hideChannelTask, 10000);
    }
}

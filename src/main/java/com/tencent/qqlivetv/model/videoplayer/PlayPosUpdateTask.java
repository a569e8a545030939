/*
 * On each run with a media player present, refreshes the loading speed text, reports the position
 * and duration to the position listener, and posts quitRunnable 500 ms later.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PlayPosUpdateTask implements Runnable {
    final QQLiveView view;

    PlayPosUpdateTask(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void run() {
        // With no media player, nothing is updated and nothing is posted.
        if (this.view.mediaPlayer != null) {
            long currentPostion = this.view.mediaPlayer.getCurrentPostion();
            String networkSpeed = this.view.getNetworkSpeed();
            if (this.view.loadingSpeedText != null) {
                this.view.loadingSpeedText.setText(networkSpeed);
            }
            // The last two arguments are fixed at 0 and false.
            if (this.view.playPosListener != null) {
                this.view.playPosListener.onVideoPlayPos(currentPostion, this.view.getDuration(), 0L, false);
            }
            this.view.getHandler().postDelayed(this.view.quitRunnable, 500L);
        }
    }
}

/*
 * Self-reposting tick on the view's handler: each run reads the position and the duration from the
 * view and posts itself again 900 ms later.
 */
package com.tencent.qqlivetv.model.videoplayer;

/**
 * While a player exists, moves the seek bar and the time texts to the play position and reports
 * it to the progress listener, every 900 ms once the video is prepared.
 */
class PlayProgressRunnable implements Runnable {
    final QQVODView view;

    PlayProgressRunnable(QQVODView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With no player the run returns without posting again; this is the only way the loop
        // stops.
        if (view.mTVK_IMediaPlayer == null) {
            return;
        }
        // Before the video is prepared, the run only waits and retries, without touching the UI or
        // the listener.
        if (!view.mIsPrepared) {
            view.getHandler().postDelayed(this, 900L);
            return;
        }
        long position = view.getCurrentPosition();
        long duration = view.getDuration();
        // The seek bar follows playback only while no key seek is running.
        if (view.mSpeedStatus == 2 && !view.mTVK_IMediaPlayer.isPlayingAD()) {
            view.updateSeekBar(view.getCurrentProgress(), view.mSeekbar, false);
            view.mSpeedTimeText.setText(view.formatTime(position));
            view.mTotalTimeText.setText(view.formatTime(duration));
        }
        if (view.mLogoListener != null) {
            // The duration fills two arguments, and the listener hears the ad flag even when the
            // seek bar was not updated.
            view.mLogoListener.onVideoPlayPos(position, duration, duration, view.mTVK_IMediaPlayer.isPlayingAD());
        }
        view.getHandler().postDelayed(this, 900L);
    }
}

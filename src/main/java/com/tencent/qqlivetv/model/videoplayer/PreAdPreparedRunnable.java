/*
 * Applies a ready pre-ad to the view on the handler thread. It notifies the ad listener, hides the
 * bars, progress, watermark and menu, then resumes playback.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdPreparedRunnable implements Runnable {

    final TVK_IMediaPlayer player;

    final PreAdListener owner;

    PreAdPreparedRunnable(PreAdListener preAdListener, TVK_IMediaPlayer iMediaPlayer) {
        this.owner = preAdListener;
        this.player = iMediaPlayer;
    }

    @Override
    public void run() {
        // Stale event from a player the view has since replaced, so nothing changes.
        if (this.owner.view.mediaPlayer != this.player) {
            return;
        }
        if (this.owner.view.adStateListener != null) {
            this.owner.view.adStateListener.onAdPrepared();
        }
        this.owner.view.topLayout.setVisibility(4);
        this.owner.view.bottomLayout.setVisibility(4);
        this.owner.view.preparingProgressLayout.setVisibility(4);
        this.owner.view.watermarkView.setVisibility(4);
        this.owner.view.menuView.setVisibility(4);
        this.owner.view.isMenuShowing = false;
        // Set true here, while VideoPreparedRunnable sets it false when the main video is ready.
        this.owner.view.isOnStartSent = true;
        this.owner.view.resumePlayback();
    }
}

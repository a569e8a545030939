/*
 * Runs on the view's Handler once a pre-roll ad is prepared. It hides loading, calls the state
 * listener's onPlay, starts the player, hides the watermark and clears loadingPending.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdPreparedRunnable implements Runnable {

    final TVK_IMediaPlayer player;
    final PreAdListener owner;

    PreAdPreparedRunnable(PreAdListener owner, TVK_IMediaPlayer player) {
        super();
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        // A callback from a player that is no longer the view's current one is logged and dropped,
        // so it cannot start playback or change the view.
        if (owner.videoView.mediaPlayer != this.player) {
            TVCommonLog.e("RotatePlayerVideoView", "mTVK_IMediaPlayer != mpImpl");
            return;
        }
        owner.videoView.hideLoading();
        if (owner.videoView.stateListener != null) {
            owner.videoView.stateListener.onPlay();
        }

        // Checked again because the test above also passes when both players are null.
        if (owner.videoView.mediaPlayer != null) {
            owner.videoView.mediaPlayer.start();
        }

        owner.videoView.watermarkView.setVisibility(View.INVISIBLE);
        owner.videoView.loadingPending = false;

    }
}

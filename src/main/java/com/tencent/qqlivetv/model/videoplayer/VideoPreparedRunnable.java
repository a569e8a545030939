/*
 * Applies a prepared main video to the view on the handler thread. It reports the start, resets
 * the overlays, volume and watermark, clears the pause state and resumes playback.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.report.IrsReporter;

import org.cocos2dx.lib.Cocos2dxHelper;

class VideoPreparedRunnable implements Runnable {

    final TVK_IMediaPlayer player;

    final VideoPreparedListener owner;

    VideoPreparedRunnable(VideoPreparedListener videoPreparedListener, TVK_IMediaPlayer iMediaPlayer) {
        this.owner = videoPreparedListener;
        this.player = iMediaPlayer;
    }

    @Override
    public void run() {
        // Events from a player the view has replaced are logged and dropped.
        if (this.owner.view.mediaPlayer != this.player) {
            TVCommonLog.e("QQLiveView", "mTVK_IMediaPlayer != mpImpl");
            return;
        }
        if (this.owner.view.videoStateListener != null) {
            this.owner.view.videoStateListener.onVideoPrepared();
            // isQuitting is set only when a state listener exists.
            this.owner.view.isQuitting = true;
        }
        TVCommonLog.i("QQLiveView", "QQLiveView start reportIRSStartPlayer streamid: " + this.owner.view.getVid() + ", pid: " + this.owner.view.getCid()
                + ", duration: " + 1000000L + ",pos: " + 1000000L);
        // Reported with the view's vid and cid, passing the same constant for both duration and
        // position.
        IrsReporter.getInstance().reportStart(this.owner.view.getVid(), this.owner.view.getCid(), 1000000L, 1000000L);
        this.owner.view.preparingProgressLayout.setVisibility(4);
        this.owner.view.postShowMenu(false);
        this.owner.view.adjustVolume(true);
        this.owner.view.watermarkView.setVisibility(4);
        // The watermark is hidden first, then updateWatermark decides from the player what to
        // show.
        this.owner.view.updateWatermark(this.player);
        this.owner.view.menuView.setVisibility(4);
        this.owner.view.isMenuShowing = false;
        this.owner.view.reportEvent("player_play", null);
        this.owner.view.hasPaused = false;
        // Pre-ad preparation sets this true; the main video starts with it false.
        this.owner.view.isOnStartSent = false;
        this.owner.view.resumePlayback();
        // For one platform tag only, a quit report is sent before a new start report.
        if ("CHIQ".equalsIgnoreCase(Cocos2dxHelper.getPt())) {
            this.owner.view.sendQuitReport();
            this.owner.view.sendStartReport();
        }
    }
}

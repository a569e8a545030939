/*
 * Rebuilds playback inside the activity's content view. The existing video view is detached and
 * re-attached with the manager's stored layout params, the old player is recycled, and a new one
 * is created on that view. Playback then restarts for the current carousel type. Nothing happens
 * when no video view exists.
 */
package com.tencent.qqlivetv.model.carousel;

import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

class ResumeRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;

    ResumeRunnable(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void run() {
        if (this.playerManager.mTVK_PlayerVideoView != null) {
            TVCommonLog.i(CarouselPlayerManager.TAG, "mResumeRunnable");
            FrameLayout rootView = this.playerManager.mActivity.getContentView();
            // Removing the view first keeps it from being added twice, because addView rejects a
            // child that already has a parent.
            rootView.removeView((View) this.playerManager.mTVK_PlayerVideoView);
            ((View) this.playerManager.mTVK_PlayerVideoView).setLayoutParams(this.playerManager.mVideoViewParams);
            rootView.addView((View) this.playerManager.mTVK_PlayerVideoView);
            ((View) this.playerManager.mTVK_PlayerVideoView).setVisibility(View.VISIBLE);
            if (this.playerManager.mVideoPlayer != null) {
                this.playerManager.recycleVideoPlayer();
            }
            this.playerManager.createMediaPlayer(this.playerManager.mActivity, this.playerManager.mTVK_PlayerVideoView);

            if (CarouselPlayerManager.sCarouselType == 0) {// 视频操作
                this.playerManager.player_start();
            } else if (CarouselPlayerManager.sCarouselType == 1) {// 电影预告
                // The trailer position is reset before starting, so a resumed trailer begins from
                // its initial position.
                TrailerVideoDataLogic.getInstance().initPosition();
                this.playerManager.player_trailer_start();
            }
        }
    }
}

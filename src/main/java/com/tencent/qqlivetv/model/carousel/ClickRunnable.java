/*
 * Handles a click on the carousel video view by branching on CarouselPlayerManager.sCarouselType.
 * Type 0 opens the full-screen carousel player for the current channel video, type 1 opens the
 * regular player in trailer mode, and any other type does nothing. When the needed video data is
 * not loaded yet, it shows a loading toast and pushes a status-0 buffer update instead of
 * navigating.
 */
package com.tencent.qqlivetv.model.carousel;

import android.content.Intent;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.lanvenex.video.QQLiveTV;
import com.lanvenex.video.activity.CarouselPlayerActivity;
import com.lanvenex.video.activity.PlayerActivity;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.trailers.TrailerVideo;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

import java.util.Properties;

class ClickRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;
    /**
     * Passed on to the started activity as the FROM_COICE extra; the click handling itself never
     * branches on it.
     */
    private final boolean fromChoice;

    ClickRunnable(CarouselPlayerManager playerManager, boolean fromChoice) {
        this.playerManager = playerManager;
        this.fromChoice = fromChoice;
    }

    @Override
    public void run() {
        if (CarouselPlayerManager.sCarouselType == 0) {// 视频操作
            // Guards against channel data that is not ready; every later getCurrentVideo() call in
            // this branch relies on it being non-null.
            if (CarouselManager.getInstance().getCurrentVideo() != null) {
                Properties properties = new Properties();
                properties.put("channel", CarouselManager.getInstance().getActiveChannelId());
                properties.put("vid", CarouselManager.getInstance().getCurrentVideo().getId());
                properties.put("cid", CarouselManager.getInstance().getCurrentVideo().cover_id);
                StatUtil.reportCustomEvent("frontscreen_to_fullscreen_counted", properties);
                
                Intent intent = new Intent(this.playerManager.mActivity, CarouselPlayerActivity.class);
                // SINGLE_TOP makes Android reuse the player activity when it is already on top, so
                // a repeated click delivers a new intent instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("FROM_COICE", this.fromChoice);
                this.playerManager.mActivity.startActivity(intent);
                this.playerManager.mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                QQLiveTV.getInstance().showToast(ResHelper.getStringResIDByName(this.playerManager.mActivity, "video_player_error_server_loading"));
                this.playerManager.setVideoBufferStatus(0, 0, null, null, null);
            }
        } else if (CarouselPlayerManager.sCarouselType == 1) {// 电影预告
            // Trailer clicks are ignored while nothing is playing, so neither the toast nor a
            // status update happens then.
            if (!this.playerManager.mIsPlaying) {
                TVCommonLog.i(CarouselPlayerManager.TAG, "clickVideoView mIsPlaying = false , return !!");
                return;
            }
            TrailerVideo video = TrailerVideoDataLogic.getInstance().getActiveTrailer();
            if ( video == null) {
                QQLiveTV.getInstance().showToast(ResHelper.getStringResIDByName(this.playerManager.mActivity,
                        "video_player_error_server_loading"));
                TrailerInfo info = TrailerVideoDataLogic.getInstance().getPosition();
                // Trailer mode passes the stored trailer position as the extra value and falls
                // back to 0 when no position is stored.
                this.playerManager.setVideoBufferStatus(0, info == null ? 0 : info.position, null, null, null);
            } else {
                Intent speIntent = new Intent(this.playerManager.mActivity, PlayerActivity.class);
                speIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                speIntent.putExtra("FROM_COICE", this.fromChoice);
                // Unlike type 0, this branch hands the target activity its data through extras:
                // the full trailer list, the active vid and a trailer flag.
                speIntent.putParcelableArrayListExtra("videoList", TrailerVideoDataLogic.getInstance().getTrailerVideos());
                speIntent.putExtra("video_id", video.vid);
                speIntent.putExtra("is_trailer_model", true);
                this.playerManager.mActivity.startActivity(speIntent);
                this.playerManager.mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

}

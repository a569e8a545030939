/*
 * Handles the player's pre-roll ad callbacks for a CarouselPlayerManager; preparing and prepared
 * both hide the native logo on the GL thread. When the ad is prepared, it also sets buffer status
 * 1 with the trailer position for carousel type 1, or 0 otherwise. It then starts the player and
 * restarts position tracking.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

class PreAdListener implements TVK_IMediaPlayer.OnPreAdListener {
    final CarouselPlayerManager manager;

    PreAdListener(CarouselPlayerManager carouselplayermanager) {
        super();
        manager = carouselplayermanager;
    }

    @Override
    public void onPreAdPrepared(TVK_IMediaPlayer tvk_imediaplayer, long l) {
        TVCommonLog.i(CarouselPlayerManager.TAG, "pre ad prepared!");
        manager.mActivity.runOnGLThread(new PreAdPreparedTask(this));
        int i = 0;
        if (CarouselPlayerManager.sCarouselType == 1) {
            TrailerInfo trailerinfo = TrailerVideoDataLogic.getInstance().getPosition();
            // A missing trailer info leaves the position at 0.
            if (trailerinfo != null)
                i = trailerinfo.position;
        }
        manager.setVideoBufferStatus(1, i, null, null, null);
        tvk_imediaplayer.start();
        com.tencent.qqlivetv.model.carousel.CarouselVideoPosition.getInstance().onStartPlay(tvk_imediaplayer);
    }

    @Override
    public void onPreAdPreparing(TVK_IMediaPlayer tvk_imediaplayer) {
        TVCommonLog.i(CarouselPlayerManager.TAG, "pre ad prepareding!");
        manager.mActivity.runOnGLThread(new PreAdPreparingTask(this));
    }
}

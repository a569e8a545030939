/*
 * Only the prepared callback acts: it posts to the view's handler, resets mLogoInfo and rebuilds
 * the mask; the preparing callback does nothing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * When a post-roll ad is ready the logo mask of the main video is cleared.
 */
class VodPostrollAdListener implements TVK_IMediaPlayer.OnPostrollAdListener {
    final QQVODView view;

    VodPostrollAdListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onPostrollAdPrepared(final TVK_IMediaPlayer player, long adDuration) {
        view.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Reset before the rebuild, so makeWaterMaskView works from the reset values and
                // not from the main video's logo position.
                view.mLogoInfo.reset();
                view.makeWaterMaskView(player);
            }
        });
    }

    @Override
    public void onPostrollAdPreparing(TVK_IMediaPlayer player) {
    }
}

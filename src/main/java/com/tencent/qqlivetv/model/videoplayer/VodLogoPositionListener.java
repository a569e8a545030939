/*
 * Handles two logo callbacks from the player: the adjusted one on the calling thread, and the
 * original one on the view's thread, where it is copied into mLogoInfo and the mask is rebuilt.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * Places the watermark mask over the logo of the source video, at the original position the
 * player reports; the adjusted position is only logged.
 */
class VodLogoPositionListener implements TVK_IMediaPlayer.OnLogoPositonlistener {
    final QQVODView view;

    VodLogoPositionListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow) {
        // The player passes height before width, and the log keeps that order.
        TVCommonLog.i("QQVODView", "onLogoPosition isShow=" + isShow + ",x=" + x + ",y=" + y + ",h=" + height + ",w=" + width);
    }

    @Override
    public void onOriginalLogoPosition(final TVK_IMediaPlayer player, final int x, final int y, final int height,
            final int width, final boolean isShow) {
        // Posting keeps the mLogoInfo writes and makeWaterMaskView on the view's thread; the final
        // parameters let the runnable capture the values.
        view.getHandler().post(new Runnable() {
            @Override
            public void run() {
                view.mLogoInfo.logoX = x;
                view.mLogoInfo.logoY = y;
                view.mLogoInfo.logoHeight = height;
                view.mLogoInfo.logoWidth = width;
                // All five fields are set before the rebuild, so makeWaterMaskView sees one
                // complete position.
                view.mLogoInfo.isShow = isShow;
                view.makeWaterMaskView(player);
            }
        });
    }
}

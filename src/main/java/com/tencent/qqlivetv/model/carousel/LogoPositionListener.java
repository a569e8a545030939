/*
 * Feeds logo-position callbacks from the media player into CarouselPlayerManager; only
 * onOriginalLogoPosition acts, and onLogoPosition is left empty.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class LogoPositionListener implements TVK_IMediaPlayer.OnLogoPositonlistener {
    private final CarouselPlayerManager playerManager;

    LogoPositionListener(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onLogoPosition(TVK_IMediaPlayer mp, int left, int top, int right, int bottom, boolean enable) {
    }

    @Override
    public void onOriginalLogoPosition(TVK_IMediaPlayer mp, int pleft, int ptop, int pright, int pbottom, boolean penable) {
        // The values are stored before setLogoPositon runs, so they are already in place when that
        // call is made.
        this.playerManager.mLogoInfo.set(pleft, ptop, pright, pbottom, penable);
        this.playerManager.setLogoPositon(mp);
    }

}

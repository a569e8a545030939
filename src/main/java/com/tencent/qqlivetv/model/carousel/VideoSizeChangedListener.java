/*
 * Reacts to a video size change by recomputing the logo position from the player itself; the new
 * width and height passed in (arg1, arg2) are not used.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeChangedListener implements TVK_IMediaPlayer.OnVideoSizeChangedListener {
    private final CarouselPlayerManager playerManager;

    VideoSizeChangedListener(CarouselPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public void onVideoSizeChanged(TVK_IMediaPlayer arg0, int arg1, int arg2) {
        this.playerManager.setLogoPositon(arg0);
    }

}

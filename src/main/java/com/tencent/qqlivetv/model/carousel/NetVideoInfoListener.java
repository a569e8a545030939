/*
 * Registers for the player's network video info callback for a CarouselPlayerManager; the handler
 * takes no action, so the info is ignored.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class NetVideoInfoListener
    implements TVK_IMediaPlayer.OnNetVideoInfoListener
{
    final CarouselPlayerManager manager;

    NetVideoInfoListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer tvk_imediaplayer, TVK_NetVideoInfo tvk_netvideoinfo)
    {
    }
}

/*
 * Receives the player's seek completion callback and only writes an info log under the manager's
 * tag, touching no playback or position state.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class SeekCompleteListener
    implements TVK_IMediaPlayer.OnSeekCompleteListener
{
    final CarouselPlayerManager manager;

    SeekCompleteListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    public void onSeekComplete(TVK_IMediaPlayer tvk_imediaplayer)
    {
        TVCommonLog.i(CarouselPlayerManager.TAG, "video seek complete!!");
    }
}

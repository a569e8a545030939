/*
 * Forwards the player's completion callback to the manager activity's UI thread, where a
 * CompletionTask handles the end-of-video reporting and starts the next item.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class CompletionListener
    implements TVK_IMediaPlayer.OnCompletionListener
{
    final CarouselPlayerManager manager;

    CompletionListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    public void onCompletion(TVK_IMediaPlayer tvk_imediaplayer)
    {
        manager.mActivity.runOnUiThread(new com.tencent.qqlivetv.model.carousel.CompletionTask(this));
    }
}

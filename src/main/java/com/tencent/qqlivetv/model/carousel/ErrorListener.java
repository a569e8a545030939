/*
 * Handles player errors by scheduling an ErrorRetryTask one second later on the manager's handler.
 * Every path returns true, and an error whose first two codes are both 255 schedules nothing.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class ErrorListener
    implements TVK_IMediaPlayer.OnErrorListener
{
    final CarouselPlayerManager manager;

    ErrorListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    @Override
    public boolean onError(TVK_IMediaPlayer tvk_imediaplayer, int i, int j, int k, String s, Object obj)
    {
        if (j == 255 && i == 255)
            return true;
        if (manager.mHandler != null)
        {
            manager.mHandler.postDelayed(new ErrorRetryTask(this), 1000L);
            return true;
        }
        return true;
    }
}

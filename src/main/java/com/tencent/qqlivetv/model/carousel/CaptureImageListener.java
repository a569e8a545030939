/*
 * Receives the player's image-capture callbacks for a CarouselPlayerManager; the success and
 * failure handlers both take no action, so capture results go unused.
 */
package com.tencent.qqlivetv.model.carousel;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class CaptureImageListener
    implements TVK_IMediaPlayer.OnCaptureImageListener
{
    final CarouselPlayerManager manager;

    CaptureImageListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    public void onCaptureImageFailed(TVK_IMediaPlayer tvk_imediaplayer, int i, int j)
    {
    }

    public void onCaptureImageSucceed(TVK_IMediaPlayer tvk_imediaplayer, int i, int j, int k, Bitmap bitmap)
    {
    }
}

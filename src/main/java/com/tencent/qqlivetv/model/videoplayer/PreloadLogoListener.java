/*
 * Handles logo-position callbacks from the preload player. The adjusted position is only logged.
 * The original logo's visibility, x, y, height and width are copied into the VODPreloadManager's
 * mOrigLogo fields, replacing whatever the previous callback stored.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreloadLogoListener
  implements TVK_IMediaPlayer.OnLogoPositonlistener
{
    PreloadLogoListener(VODPreloadManager preloadManager)
    {
        this.preloadManager = preloadManager;
    }

    public void onLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow)
    {
        TVCommonLog.i("VODPreloadManager", "### onLogoPosition isShow=" + isShow + ",x=" + String.valueOf(x) + ",y=" + y + ",h=" + height + ",w=" + width);
    }

    public void onOriginalLogoPosition(TVK_IMediaPlayer player, int x, int y, int height, int width, boolean isShow)
    {
        TVCommonLog.i("VODPreloadManager", "### onOriginalLogoPosition isShow=" + isShow + ",x=" + x + ",y=" + y + ",h=" + height + ",w=" + width);
        // The parameters arrive as height and then width, and each value goes into the field with
        // the same meaning.
        this.preloadManager.mIsOrigLogoShow = isShow;
        this.preloadManager.mOrigLogoXaxis = x;
        this.preloadManager.mOrigLogoYaxis = y;
        this.preloadManager.mOrigLogoHeight = height;
        this.preloadManager.mOrigLogoWidth = width;
    }

    final VODPreloadManager preloadManager;
}

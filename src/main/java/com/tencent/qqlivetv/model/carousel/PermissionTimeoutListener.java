/*
 * Receives the player's permission timeout callback and only writes an info log under the
 * manager's tag, leaving the playback state unchanged.
 */
package com.tencent.qqlivetv.model.carousel;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PermissionTimeoutListener
    implements TVK_IMediaPlayer.OnPermissionTimeoutListener
{
    final CarouselPlayerManager manager;

    PermissionTimeoutListener(CarouselPlayerManager carouselplayermanager)
    {
        super();
        manager = carouselplayermanager;
    }

    public void onPermissionTimeout(TVK_IMediaPlayer tvk_imediaplayer)
    {
        TVCommonLog.i(CarouselPlayerManager.TAG, "video permissionTimeout!!");
    }
}

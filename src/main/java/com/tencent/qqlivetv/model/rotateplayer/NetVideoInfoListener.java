/*
 * Relays the player's network video info callback to the view's handler. There
 * NetVideoInfoRunnable stores the info and notifies the info listener.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class NetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener {
    NetVideoInfoListener(RotatePlayerVideoView rotateplayervideoview)
    {

        super();
        view = rotateplayervideoview;
    }

    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer tvk_imediaplayer, TVK_NetVideoInfo tvk_netvideoinfo)
    {
        // The info object is passed on as received; the null check happens in the runnable.
        view.getHandler().post(new NetVideoInfoRunnable(this, tvk_netvideoinfo));
    }

    final RotatePlayerVideoView view;
}

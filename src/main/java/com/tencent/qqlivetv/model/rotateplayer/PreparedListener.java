/*
 * Relays the player's video-prepared callback, together with the player that sent it, to the
 * view's handler. There PreparedRunnable starts playback.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreparedListener
    implements TVK_IMediaPlayer.OnVideoPreparedListener {
    
    @Override
    public void onVideoPrepared(TVK_IMediaPlayer tvk_imediaplayer)
    {
        TVCommonLog.i("RotatePlayerVideoView", "onVideoPrepared");
        // The player is passed along so the runnable can drop a callback from a player the view
        // has since replaced.
        view.getHandler().post(new PreparedRunnable(this, tvk_imediaplayer));
    }

    PreparedListener(RotatePlayerVideoView rotateplayervideoview)
    {

        super();
        view = rotateplayervideoview;
        
    }

    final RotatePlayerVideoView view;
}

/*
 * Relays the player's video-preparing callback to the view's handler. There PreparingRunnable
 * resets the error and info state and schedules hiding the channel view.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreparingListener
    implements TVK_IMediaPlayer.OnVideoPreparingListener {
    
    @Override
    public void onVideoPreparing(TVK_IMediaPlayer tvk_imediaplayer)
    {
        TVCommonLog.i("RotatePlayerVideoView", "onVideoPreparing");
        view.getHandler().post(new PreparingRunnable(PreparingListener.this));
    }

    PreparingListener(RotatePlayerVideoView rotateplayervideoview)
    {

        super();
        view = rotateplayervideoview;
        
    }

    final RotatePlayerVideoView view;
}

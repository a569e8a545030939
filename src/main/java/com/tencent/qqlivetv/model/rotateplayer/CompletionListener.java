/*
 * Relays the player's playback-completed callback to the view's handler, where CompletionRunnable
 * updates the view's state on the handler's thread.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class CompletionListener
    implements TVK_IMediaPlayer.OnCompletionListener {
    
    public void onCompletion(TVK_IMediaPlayer tvk_imediaplayer)
    {
        view.getHandler().post(new CompletionRunnable(this));
    }

    CompletionListener(RotatePlayerVideoView rotateplayervideoview)
    {

        view = rotateplayervideoview;
    }

    final RotatePlayerVideoView view;
}

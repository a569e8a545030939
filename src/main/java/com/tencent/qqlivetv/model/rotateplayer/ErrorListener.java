/*
 * Relays the player's error callback, with all its arguments, to the view's handler. There
 * ErrorRunnable logs, reports and shows the error.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class ErrorListener
    implements TVK_IMediaPlayer.OnErrorListener {
    ErrorListener(RotatePlayerVideoView rotateplayervideoview)
    {

        super();
        view = rotateplayervideoview;
    }

    @Override
    public boolean onError(TVK_IMediaPlayer tvk_imediaplayer, int i, int j, int k, String s, Object obj)
    {
        // The error is only queued here, and false is returned at once without waiting for the
        // posted task.
        view.getHandler().post(new ErrorRunnable(this, i, j, k, s, obj));
        return false;
    }

    final RotatePlayerVideoView view;
}

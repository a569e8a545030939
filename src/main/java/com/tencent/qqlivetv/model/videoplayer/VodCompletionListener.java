/*
 * Forwards the player's completion callback to the VOD view's handler as a PlayerCompletionTask
 * built from this listener; the player argument is not passed on.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VodCompletionListener implements TVK_IMediaPlayer.OnCompletionListener {

    final QQVODView view;

    VodCompletionListener(QQVODView qQVODView) {
        this.view = qQVODView;
    }

    public void onCompletion(TVK_IMediaPlayer iMediaPlayer) {
        this.view.getHandler().post(new PlayerCompletionTask(this));
    }
}

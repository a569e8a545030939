/*
 * Receives the player's completion callback and defers the handling to a CompletionTask posted on
 * the view's handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class CompletionListener implements TVK_IMediaPlayer.OnCompletionListener {
    final QQLiveView view;

    CompletionListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onCompletion(TVK_IMediaPlayer player) {
        // The reporting and listener work runs on the handler's thread rather than inside the
        // player callback.
        this.view.getHandler().post(new CompletionTask(this));
    }
}

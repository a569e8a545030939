/*
 * Receives the player's prepared callback and posts a VideoPreparedRunnable carrying that player
 * to the view's handler, so the view is updated on that thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoPreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener {

    final QQLiveView view;

    VideoPreparedListener(QQLiveView qqLiveView) {
        this.view = qqLiveView;
    }

    @Override
    public void onVideoPrepared(TVK_IMediaPlayer iMediaPlayer) {
        TVCommonLog.i("QQLiveView", "onVideoPrepared");
        this.view.getHandler().post(new VideoPreparedRunnable(this, iMediaPlayer));
    }
}

/*
 * Receives the player's pre-ad preparing and prepared callbacks and posts the matching runnable to
 * the view's handler, so the view is changed on that handler's thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdListener implements TVK_IMediaPlayer.OnPreAdListener {

    final QQLiveView view;

    PreAdListener(QQLiveView qqLiveView) {
        this.view = qqLiveView;
    }

    @Override
    public void onPreAdPrepared(final TVK_IMediaPlayer player, long cost) {
        TVCommonLog.i("QQLiveView", "TVK_IMediaPlayer.OnPreAdPreparedListener onPreAdPrepared");
        // The player goes along so the runnable can drop the event if the view has switched
        // players; the cost value is not used.
        this.view.getHandler().post(new PreAdPreparedRunnable(this, player));
    }

    @Override
    public void onPreAdPreparing(TVK_IMediaPlayer player) {
        TVCommonLog.i("QQLiveView", "TVK_IMediaPlayer.OnPreAdPreparingListener onPreAdPreparing");
        this.view.getHandler().post(new PreAdPreparingRunnable(this));
    }
}

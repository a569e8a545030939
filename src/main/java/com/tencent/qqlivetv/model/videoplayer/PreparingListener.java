/*
 * Logs the player's preparing event and posts a PreparingTask so the view reacts on its handler
 * thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener {
    final QQLiveView view;

    PreparingListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onVideoPreparing(TVK_IMediaPlayer player) {
        TVCommonLog.i("QQLiveView", "onVideoPreparing");
        this.view.getHandler().post(new PreparingTask(this));
    }
}

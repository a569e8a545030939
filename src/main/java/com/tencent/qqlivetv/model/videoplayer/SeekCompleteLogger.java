/*
 * Only logs the player's position when a seek completes, without touching any view state.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class SeekCompleteLogger implements TVK_IMediaPlayer.OnSeekCompleteListener {
    final QQLiveView view;

    SeekCompleteLogger(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onSeekComplete(TVK_IMediaPlayer player) {
        TVCommonLog.i("QQLiveView", "onSeekComplete now:" + player.getCurrentPostion());
    }
}

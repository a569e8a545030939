/*
 * Sets VODPreloadManager.mPlayState to PLAYER_PREPARED when the player reports it is prepared.
 * VodPreparingListener writes PLAYER_PREPARING to the same field when preparation starts.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VodPreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener {
    final VODPreloadManager manager;

    VodPreparedListener(VODPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener
    public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
        TVCommonLog.i("VODPreloadManager", "### onVideoPrepared");
        this.manager.mPlayState = VODPreloadManager.PlayState.PLAYER_PREPARED;
    }
}

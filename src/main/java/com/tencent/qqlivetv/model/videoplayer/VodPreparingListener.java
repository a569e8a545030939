/*
 * Sets VODPreloadManager.mPlayState to PLAYER_PREPARING when the player starts preparing.
 * VodPreparedListener later writes PLAYER_PREPARED to the same field, so the latest callback
 * decides the state.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VodPreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener {
    final VODPreloadManager manager;

    VodPreparingListener(VODPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener
    public void onVideoPreparing(TVK_IMediaPlayer mediaPlayer) {
        TVCommonLog.i("VODPreloadManager", "### onVideoPreparing");
        this.manager.mPlayState = VODPreloadManager.PlayState.PLAYER_PREPARING;
    }
}

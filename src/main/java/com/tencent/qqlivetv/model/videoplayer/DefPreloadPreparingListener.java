/*
 * Listens to the definition-preload player. When that player starts preparing, it writes
 * DEF_PRELOAD_PREPARING straight into DefPreloadManager's playState field, so the manager's state
 * follows the player.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class DefPreloadPreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener {
    final DefPreloadManager manager;

    DefPreloadPreparingListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVideoPreparing(TVK_IMediaPlayer mp) {
        TVCommonLog.i("DefPreloadManager", "### onVideoPreparing");
        manager.playState = DefPreloadManager.PlayState.DEF_PRELOAD_PREPARING;
    }
}

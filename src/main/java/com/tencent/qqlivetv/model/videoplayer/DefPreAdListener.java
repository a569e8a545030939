/*
 * Writes preload states into the DefPreloadManager it was given as the pre-roll ad moves on, and
 * logs each step.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * The definition preload's pre-roll ad moves the preload state to ad preparing and ad prepared.
 */
class DefPreAdListener implements TVK_IMediaPlayer.OnPreAdListener {
    final DefPreloadManager manager;

    DefPreAdListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPreAdPreparing(TVK_IMediaPlayer player) {
        TVCommonLog.i("DefPreloadManager", "### onPreAdPreparing");
        // Overwrites playState whatever it held before; no check of the current state is made.
        manager.playState = DefPreloadManager.PlayState.DEF_PRELOAD_ADPREPARING;
    }

    @Override
    public void onPreAdPrepared(TVK_IMediaPlayer player, long adDuration) {
        TVCommonLog.i("DefPreloadManager", "### onPreAdPrepared");
        // Same as above: the manager's field is set directly and the ad duration is not stored.
        manager.playState = DefPreloadManager.PlayState.DEF_PRELOAD_ADPREPARED;
    }
}

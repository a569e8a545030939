/*
 * Logs each info event code the player sends under the "DefPreloadManager" tag and returns false,
 * leaving the manager's state unchanged.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class DefInfoListener implements TVK_IMediaPlayer.OnInfoListener {
    final DefPreloadManager manager;

    DefInfoListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener
    public boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra) {
        TVCommonLog.i("DefPreloadManager", "### onInfo what:" + what);
        return false;
    }
}

/*
 * Records the name of the current definition reported by the preloading player in
 * DefPreloadManager.definition. A null info object leaves the previous value in place.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class DefNetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener {
    final DefPreloadManager manager;

    DefNetVideoInfoListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener
    public void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo) {
        TVCommonLog.i("DefPreloadManager", "### onNetVideoInfo");
        // Only netVideoInfo is checked, so getCurDefinition() must return non-null here or this
        // throws.
        if (netVideoInfo != null) {
            this.manager.definition = netVideoInfo.getCurDefinition().getmDefn();
        }
    }
}

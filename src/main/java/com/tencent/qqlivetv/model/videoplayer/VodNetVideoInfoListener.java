/*
 * Stores the latest net video info from the preloading player in VODPreloadManager.mVideoInfo,
 * replacing the previous value. Unlike the definition-preload listener, it stores null as well.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class VodNetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener {
    final VODPreloadManager manager;

    VodNetVideoInfoListener(VODPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener
    public void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo) {
        TVCommonLog.i("VODPreloadManager", "### onNetVideoInfo");
        this.manager.mVideoInfo = netVideoInfo;
    }
}

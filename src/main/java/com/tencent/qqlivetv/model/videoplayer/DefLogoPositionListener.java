/*
 * Copies the two logo-position callbacks of the preloading player onto DefPreloadManager fields.
 * onLogoPosition stores x, y, w, h and the show flag in bufferCount, seekCount, prepareTime,
 * startPosition and isReady, then sets isPrepared. onOriginalLogoPosition fills adCount,
 * logoCount, infoCount, errorCount and isBuffering, then sets isSeeking.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class DefLogoPositionListener implements TVK_IMediaPlayer.OnLogoPositonlistener {
    final DefPreloadManager manager;

    DefLogoPositionListener(DefPreloadManager manager) {
        this.manager = manager;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnLogoPositonlistener
    public void onLogoPosition(TVK_IMediaPlayer mediaPlayer, int x, int y, int w, int h, boolean flagShow) {
        TVCommonLog.i("DefPreloadManager", "### onLogoPosition isShow=" + flagShow + ",x=" + String.valueOf(x) + ",y=" + y + ",h=" + w + ",w=" + h);
        this.manager.bufferCount = x;
        this.manager.seekCount = y;
        this.manager.prepareTime = w;
        this.manager.startPosition = h;
        this.manager.isReady = flagShow;
        // isPrepared becomes true on every call, whatever flagShow holds.
        this.manager.isPrepared = true;
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnLogoPositonlistener
    public void onOriginalLogoPosition(TVK_IMediaPlayer mediaPlayer, int x, int y, int w, int h, boolean flagShow) {
        TVCommonLog.i("DefPreloadManager", "### onOriginalLogoPosition isShow=" + flagShow + ",x=" + x + ",y=" + y + ",h=" + w + ",x=" + h);
        this.manager.adCount = x;
        this.manager.logoCount = y;
        this.manager.infoCount = w;
        this.manager.errorCount = h;
        this.manager.isBuffering = flagShow;
        // isSeeking becomes true on every call, whatever flagShow holds.
        this.manager.isSeeking = true;
    }
}

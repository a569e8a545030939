/*
 * Receives pre-roll ad callbacks from the media player and posts the work to the video view's
 * Handler so it runs on that Handler's thread. Preparing posts a ResetViewRunnable. Prepared posts
 * a PreAdPreparedRunnable that carries the reporting player, so callbacks from an old player can
 * be told apart.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreAdListener implements TVK_IMediaPlayer.OnPreAdListener {

    final RotatePlayerVideoView videoView;

    PreAdListener(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void onPreAdPrepared(TVK_IMediaPlayer ivkMediaPlayer, long preAdDuration) {
        TVCommonLog.i("RotatePlayerVideoView", "TVK_IMediaPlayer.OnPreAdPreparedListener onPreAdPrepared");
        videoView.getHandler().post(new PreAdPreparedRunnable(this, ivkMediaPlayer));
    }

    public void onPreAdPreparing(TVK_IMediaPlayer mp) {
        TVCommonLog.i("RotatePlayerVideoView", "TVK_IMediaPlayer.OnPreAdPreparingListener onPreAdPreparing");
        videoView.getHandler().post(new ResetViewRunnable(this));
    }
}

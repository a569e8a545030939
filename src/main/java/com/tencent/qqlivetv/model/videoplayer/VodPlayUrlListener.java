package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * Tells the play-url listener that the player has its play address.
 */
class VodPlayUrlListener implements TVK_IMediaPlayer.OnGetVideoPlayUrlListener {
    final QQVODView view;

    VodPlayUrlListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onGetVideoPlayUrl(TVK_IMediaPlayer player, String url) {
        if (view.mPlayUrlCallback != null) {
            view.mPlayUrlCallback.onGetVideoPlayUrl();
        }
    }
}

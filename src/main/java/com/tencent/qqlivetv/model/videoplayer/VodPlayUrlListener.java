/*
 * Stores the url and the current time, as milliseconds in a decimal string, under two keys of
 * Cocos2dxHelper's key-value store, then notifies the optional callback, which takes no arguments.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Keeps the player's play address and its time as the last play record, which the player test
 * screen downloads, then tells the play-url listener.
 */
class VodPlayUrlListener implements TVK_IMediaPlayer.OnGetVideoPlayUrlListener {
    final QQVODView view;

    VodPlayUrlListener(QQVODView view) {
        this.view = view;
    }

    @Override
    public void onGetVideoPlayUrl(TVK_IMediaPlayer player, String url) {
        Cocos2dxHelper.setStringForKey("last_play_url", url);
        Cocos2dxHelper.setStringForKey("last_play_time", String.valueOf(System.currentTimeMillis()));
        if (view.mPlayUrlCallback != null) {
            view.mPlayUrlCallback.onGetVideoPlayUrl();
        }
    }
}

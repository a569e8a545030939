/*
 * Stand-in for the media player SDK's factory (outside code), reached through
 * TVK_SDKMgr.getProxyFactory(): makes the video view and the player.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.TVK_PlayerVideoView;

public class TVK_ProxyFactory {

    public IVideoViewBase createVideoView(Context context) {
        return new TVK_PlayerVideoView(context);
    }

    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        return new TVK_MediaPlayer(context, videoView);
    }
}

/*
 * Callback receiving the player, an info code and its extra payload.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

public abstract interface InfoListener {

    public abstract void onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object extra);
}

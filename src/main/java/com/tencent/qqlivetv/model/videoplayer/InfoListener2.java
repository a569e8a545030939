/*
 * Callback forwarding a player info event with its what code and extra.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

public interface InfoListener2 {
   void onInfo(TVK_IMediaPlayer player, int what, Object extra);
}

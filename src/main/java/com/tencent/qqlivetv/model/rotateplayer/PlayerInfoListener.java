/*
 * Declares one callback that receives the player, an int message code and an extra object.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

public interface PlayerInfoListener {

    void onPlayerInfo(TVK_IMediaPlayer player, int what, Object extra);
}

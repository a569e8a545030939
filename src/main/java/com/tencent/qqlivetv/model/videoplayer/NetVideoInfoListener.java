/*
 * Forwards each net video info report from the player to a DefinitionUpdateTask posted on the
 * view's handler, where the definition menu is rebuilt.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class NetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener {
    final QQLiveView view;

    NetVideoInfoListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo netVideoInfo) {
        this.view.getHandler().post(new DefinitionUpdateTask(this, netVideoInfo));
    }
}

/*
 * When the player reports a postroll ad as prepared, posts a task that resets the logo info and
 * redraws the watermark; the preparing callback does nothing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PostrollAdListener implements TVK_IMediaPlayer.OnPostrollAdListener {
    final QQLiveView view;

    PostrollAdListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onPostrollAdPrepared(TVK_IMediaPlayer player, long adDuration) {
        this.view.getHandler().post(new PostrollPreparedTask(this, player));
    }

    @Override
    public void onPostrollAdPreparing(TVK_IMediaPlayer player) {
    }
}

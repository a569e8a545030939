/*
 * Clears the logo position data and redraws the watermark once a postroll ad is prepared.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PostrollPreparedTask implements Runnable {
    final TVK_IMediaPlayer player;
    final PostrollAdListener outer;

    PostrollPreparedTask(PostrollAdListener postrollAdListener, TVK_IMediaPlayer mediaPlayer) {
        this.outer = postrollAdListener;
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        // Resetting first means updateWatermark works from cleared logo data instead of the last
        // reported position.
        this.outer.view.logoInfo.reset();
        this.outer.view.updateWatermark(this.player);
    }
}

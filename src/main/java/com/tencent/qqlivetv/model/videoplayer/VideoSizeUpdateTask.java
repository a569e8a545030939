/*
 * Redraws the view's watermark for the player that reported a video size change, on the handler
 * thread that runs this task.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeUpdateTask implements Runnable {
    final TVK_IMediaPlayer player;
    final VideoSizeListener outer;

    VideoSizeUpdateTask(VideoSizeListener videoSizeListener, TVK_IMediaPlayer mediaPlayer) {
        this.outer = videoSizeListener;
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        this.outer.view.updateWatermark(this.player);
    }
}

/*
 * After a size change, refreshes the view's watermark from the given player on the view's handler.
 * PreparedRunnable makes the same call once a video is ready.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeRunnable implements Runnable {
    VideoSizeRunnable(VideoSizeListener videosizelistener, TVK_IMediaPlayer tvk_imediaplayer)
    {

        super();
        listener = videosizelistener;
        player = tvk_imediaplayer;
    }

    @Override
    public void run()
    {
        listener.view.updateWatermark(player);
    }
    
    final TVK_IMediaPlayer player;
    final VideoSizeListener listener;
    
}

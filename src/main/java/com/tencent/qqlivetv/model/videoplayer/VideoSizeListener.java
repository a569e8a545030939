/*
 * Logs each video size change and posts a VideoSizeUpdateTask, so the watermark is redrawn for the
 * new size on the view's handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeListener implements TVK_IMediaPlayer.OnVideoSizeChangedListener {
    final QQLiveView view;

    VideoSizeListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public void onVideoSizeChanged(TVK_IMediaPlayer player, int width, int height) {
        // The log tag is an empty string, unlike the QQLiveView tag the other listeners use.
        TVCommonLog.i("", "onVideoSizeChanged width=" + width + ",height=" + height);
        this.view.getHandler().post(new VideoSizeUpdateTask(this, player));
    }
}

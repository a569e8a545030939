/*
 * Relays a video size change to the view's handler. The new width and height are dropped, and only
 * the player is passed on to updateWatermark.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VideoSizeListener
    implements TVK_IMediaPlayer.OnVideoSizeChangedListener {
    public void onVideoSizeChanged(TVK_IMediaPlayer tvk_imediaplayer, int i, int j)
    {
        view.getHandler().post(new VideoSizeRunnable(this, tvk_imediaplayer));
    }

    VideoSizeListener(RotatePlayerVideoView rotateplayervideoview)
    {

        view = rotateplayervideoview;
    }

    final RotatePlayerVideoView view;
}

/*
 * Holds per-playback counters and video properties next to the owning view. Every field starts at
 * zero or false.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class PlaybackState {
    public int retryCount;
    final RotatePlayerVideoView videoView;
    public int width;
    public int height;
    public int bitrate;
    public boolean isBuffering;

    PlaybackState(RotatePlayerVideoView view) {
        this.videoView = view;
        this.retryCount = 0;
        this.width = 0;
        this.height = 0;
        this.bitrate = 0;
        this.isBuffering = false;
    }
}

package com.tencent.qqlivetv.model.videoplayer;

/**
 * The logo mask's place in source-video pixels and whether it shows, all zero or false both after construction and after reset().
 */
class PlaybackCounters {
    public int logoX;
    public int logoY;
    public int logoHeight;
    public int logoWidth;
    public boolean isShow;
    final QQVODView view;

    PlaybackCounters(QQVODView view) {
        this.view = view;
        logoX = 0;
        logoY = 0;
        logoHeight = 0;
        logoWidth = 0;
        isShow = false;
    }

    public void reset() {
        logoX = 0;
        logoY = 0;
        logoHeight = 0;
        logoWidth = 0;
        isShow = false;
    }
}

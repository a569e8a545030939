package com.tencent.qqlivetv.model.videoplayer;

/**
 * Four counters and an active flag, all zero or false both after construction and after reset().
 */
class PlaybackCounters {
    public int primary;
    public int secondary;
    public int tertiary;
    public int quaternary;
    public boolean active;
    final QQVODView view;

    PlaybackCounters(QQVODView view) {
        this.view = view;
        primary = 0;
        secondary = 0;
        tertiary = 0;
        quaternary = 0;
        active = false;
    }

    public void reset() {
        primary = 0;
        secondary = 0;
        tertiary = 0;
        quaternary = 0;
        active = false;
    }
}

/*
 * Holds a starting rectangle and a touched flag for a QQLiveView.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PlaybackStats {

    public int startX;

    public int startY;

    public int startWidth;

    public int startHeight;

    public boolean touched;

    final QQLiveView view;

    PlaybackStats(QQLiveView qqLiveView) {
        this.view = qqLiveView;
        this.startX = 0;
        this.startY = 0;
        this.startWidth = 0;
        this.startHeight = 0;
        this.touched = false;
    }

    /**
     * Returns the fields to the same zero and false state the constructor sets.
     */
    public void reset() {
        this.startX = 0;
        this.startY = 0;
        this.startWidth = 0;
        this.startHeight = 0;
        this.touched = false;
    }
}

/*
 * Copies one logo position report into the view's logoInfo and then redraws the watermark from it.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class LogoPositionUpdateTask implements Runnable {
    final boolean isShow;
    final TVK_IMediaPlayer player;
    final int height;
    final int width;
    final int x;
    final int y;
    final LogoPositionListener outer;

    LogoPositionUpdateTask(LogoPositionListener logoPositionListener, int width, int height, int x, int y, boolean isShow, TVK_IMediaPlayer player) {
        this.outer = logoPositionListener;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.isShow = isShow;
        this.player = player;
    }

    @Override
    public void run() {
        this.outer.view.logoInfo.startWidth = this.width;
        this.outer.view.logoInfo.startHeight = this.height;
        this.outer.view.logoInfo.startX = this.x;
        this.outer.view.logoInfo.startY = this.y;
        this.outer.view.logoInfo.touched = this.isShow;
        // updateWatermark runs last, so it sees all five fields from this report and not a mix
        // with the previous one.
        this.outer.view.updateWatermark(this.player);
    }
}

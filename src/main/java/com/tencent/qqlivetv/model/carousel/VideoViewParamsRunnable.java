/*
 * Freezes a video view position and size at construction and applies them through
 * setVideoViewParams when run, so a layout change can be queued and carried out later.
 */
package com.tencent.qqlivetv.model.carousel;

class VideoViewParamsRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    VideoViewParamsRunnable(CarouselPlayerManager playerManager,
            int x, int y, int width, int height) {
        this.playerManager = playerManager;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public void run() {
        this.playerManager.setVideoViewParams(this.x, this.y, this.width, this.height);
    }

}

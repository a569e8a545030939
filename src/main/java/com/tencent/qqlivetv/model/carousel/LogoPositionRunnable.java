/*
 * Freezes a logo rectangle (left, top, width, height) and a visibility flag at construction and
 * applies them through setLogoPositonNative when run, so the values can be worked out in one place
 * and applied later on whatever thread runs this.
 */
package com.tencent.qqlivetv.model.carousel;

class LogoPositionRunnable implements Runnable {
    private final CarouselPlayerManager playerManager;
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final boolean visible;

    LogoPositionRunnable(CarouselPlayerManager playerManager,
            int left, int top, int width, int height, boolean visible) {
        this.playerManager = playerManager;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.visible = visible;
    }
    
    @Override
    public void run() {
        this.playerManager.setLogoPositonNative(
                this.left, this.top, this.width, this.height, this.visible);
    }

}

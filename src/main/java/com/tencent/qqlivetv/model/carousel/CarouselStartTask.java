/*
 * Runnable that registers the player manager as a listener of the shared CarouselManager and
 * initializes it with the player's activity and the given id as its data address. It then applies
 * the stored view rectangle when the activity and its content view exist.
 */
package com.tencent.qqlivetv.model.carousel;

class CarouselStartTask implements Runnable {
    final CarouselPlayerManager playerManager;
    final String videoId;
    final int left;
    final int top;
    final int width;
    final int height;
    CarouselStartTask(CarouselPlayerManager playerManager, String videoId, int left, int top, int width, int height) {
        this.playerManager = playerManager;
        this.videoId = videoId;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Added before init so the listener is in place before init requests data; each run adds
        // it again.
        CarouselManager.getInstance().addListener(playerManager);


        CarouselManager.getInstance().init(playerManager.mActivity, videoId);
        // resize
        if (playerManager.mActivity == null || playerManager.mActivity.getContentView() == null){
            return;
        }
        playerManager.setVideoViewParams(left,top,width,height);
    }
}

/*
 * Runnable that sets the player manager as the data listener of the shared TrailerVideoDataLogic
 * and initializes it with the player's activity and the given video id. It then sizes the player
 * view to the stored rectangle when the activity and its content view are available.
 */
package com.tencent.qqlivetv.model.carousel;

import com.tencent.qqlivetv.model.trailers.TrailerVideoDataLogic;

class TrailerStartTask implements Runnable {
    final CarouselPlayerManager playerManager;
    final String videoId;
    final int left;
    final int top;
    final int width;
    final int height;
    TrailerStartTask(CarouselPlayerManager playerManager, String videoId, int left, int top, int width, int height) {
        this.playerManager = playerManager;
        this.videoId = videoId;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Set before init so the listener is already in place when init runs.
        TrailerVideoDataLogic.getInstance().setDataListener(playerManager);
        TrailerVideoDataLogic.getInstance().init(playerManager.mActivity, videoId);
        // resize
        if (playerManager.mActivity == null || playerManager.mActivity.getContentView() == null){
            return;
        }
        playerManager.setVideoViewParams(left,top,width,height);
    }
}

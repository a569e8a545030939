/*
 * When the player reports ready, clears the video view first and then, if dataLogic exists, asks
 * it to switch to the next video.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class RotatePlayCompleteListener implements PlayerReadyListener {
    final RotatePlayController player;

    RotatePlayCompleteListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void onReady() {
        this.player.clearVideoView();
        if (this.player.dataLogic != null) {
            this.player.dataLogic.switchNextVideo();
        }
    }
}

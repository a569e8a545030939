/*
 * On each run, passes 1000L to the controller's updateCurrentVideo, so each tick counts as one
 * fixed step.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final RotatePlayController player;

    ProgressTimerTask(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void run() {
        this.player.updateCurrentVideo(1000L);
    }
}

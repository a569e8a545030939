package com.tencent.qqlivetv.model.rotateplayer;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final RotatePlayController player;

    CountdownTimerTask(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void run() {
        // The countdown timer is cancelled before the position check runs.
        this.player.cancelCountdownTimer();
        this.player.checkPositionUpdate();
    }
}

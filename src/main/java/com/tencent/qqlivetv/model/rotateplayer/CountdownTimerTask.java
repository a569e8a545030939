package com.tencent.qqlivetv.model.rotateplayer;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final RotatePlayController player;

    CountdownTimerTask(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public void run() {
        // Counts one second of the loop video before the position check runs.
        this.player.position++;
        this.player.checkPositionUpdate();
    }
}

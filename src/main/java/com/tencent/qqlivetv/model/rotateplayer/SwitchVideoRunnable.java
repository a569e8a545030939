package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Tries to switch the currently playing video. When that fails, it reschedules the controller's
 * delayed task.
 */
class SwitchVideoRunnable implements Runnable {
    final RotatePlayController controller;

    @Override
    public void run() {
        TVCommonLog.i("RotatePlayController", "mSwitchVideoRunnable mToPlayList = empty ?" + ((this.controller.loopVideoQueue == null) || (this.controller.loopVideoQueue.isEmpty())));
        boolean switched = this.controller.switchCurPlayingVideo();
        // A false result posts controller.delayedRunnable after 5000 ms. A true result, or a
        // missing handler, schedules nothing.
        if ((this.controller.handler != null) && (!switched)) {
            this.controller.handler.postDelayed(this.controller.delayedRunnable, 5000L);
        }
    }

    SwitchVideoRunnable(RotatePlayController paramRotatePlayController)
    {
        this.controller = paramRotatePlayController;
    }
}

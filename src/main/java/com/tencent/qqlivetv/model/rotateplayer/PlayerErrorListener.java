/*
 * On any event it receives, cancels the controller's position task when loop mode is on. It always
 * returns false, so the event is not marked handled.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class PlayerErrorListener implements PlayerEventListener2 {
    final RotatePlayController player;

    PlayerErrorListener(RotatePlayController rotatePlayController) {
        this.player = rotatePlayController;
    }

    @Override
    public boolean onPlayerEvent(int arg0, int arg1, int arg2, String msgInfo, Object obj) {
        if (RotatePlayController.loopMode) {
            this.player.cancelPositionTask();
        }
        return false;
    }
}

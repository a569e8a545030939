package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;

/**
 * Passes video preparation events from the player to RotatePlayController and its optional
 * infoListener2, adding controller work around them.
 */
class PlayerEventListener3 implements VideoPreparationListener {
    final RotatePlayController controller;

    PlayerEventListener3(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }

    @Override
    public void onVideoPrepared() {
        // The view is reset and play starts with "LOOP_PRE" before infoListener2 is told. The
        // position task starts only in loop mode.
        this.controller.resetVideoView();
        this.controller.playVideo("LOOP_PRE");
        if (RotatePlayController.loopMode) {
            this.controller.startPositionTask();
        }
        if (this.controller.infoListener2 != null) {
            this.controller.infoListener2.onVideoPrepared();
        }
        TVCommonLog.i("RotatePlayController", "onVideoPrepareListener onVideoPrepared");
    }

    @Override
    public void onVideoPreparing() {
        if (this.controller.infoListener2 != null) {
            this.controller.infoListener2.onVideoPreparing();
        }
    }

    @Override
    public void onVideoSwitchDefinition(String paramString) {
        // The new definition is saved as the system setting. In loop mode the position task is
        // cancelled before the event is passed on.
        AppUtils.setSystemDefinitionSetting(paramString, this.controller.context);
        if (RotatePlayController.loopMode) {
            this.controller.cancelPositionTask();
        }
        if (this.controller.infoListener2 != null) {
            this.controller.infoListener2.onVideoSwitchDefinition(paramString);
        }
    }
}

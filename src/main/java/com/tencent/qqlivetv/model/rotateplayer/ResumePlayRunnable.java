package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * Restarts playback of the active channel by recycling the player and switching to that channel
 * again.
 */
class ResumePlayRunnable implements Runnable {
    final RotatePlayController controller;

    @Override
    public void run() {
        TVCommonLog.i("RotatePlayController", "mResumeRunnable");
        // Needs a video view, data logic and channel data. Without them it returns without
        // touching the player.
        if ((this.controller.videoView == null) || (this.controller.dataLogic == null) || (this.controller.dataLogic.getChannelData() == null)) {
            return;
        }
        this.controller.recycleVideoPlayer();
        this.controller.switchChannel(this.controller.dataLogic.getActiveChannelIndex(), 0);
    }

    ResumePlayRunnable(RotatePlayController paramRotatePlayController)
    {
        this.controller = paramRotatePlayController;
    }
}

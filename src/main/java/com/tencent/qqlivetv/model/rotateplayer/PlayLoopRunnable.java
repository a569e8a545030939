package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Refreshes the controller's VIP state. In loop mode it does so only when the loop video queue
 * holds videos.
 */
class PlayLoopRunnable implements Runnable {
    final RotatePlayController controller;

    @Override
    public void run()
    {
      // loopMode is static, so it is shared by every controller.
      if (!RotatePlayController.loopMode) {
        this.controller.updateVipState();
      } else {
        if ((this.controller.loopVideoQueue == null) || (this.controller.loopVideoQueue.isEmpty())) {
          return;
        }
        this.controller.updateVipState();
      }
    }

    PlayLoopRunnable(RotatePlayController paramRotatePlayController)
    {
        this.controller = paramRotatePlayController;
    }
}

package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Switches the data logic to the controller's channelIndex and then refreshes the left menu.
 */
class PlayVideoAtIndexRunnable implements Runnable {
    final RotatePlayController controller;

    @Override
    public void run()
    {
        // Every link must be non-null, the list non-empty and channelIndex below its size.
        // Otherwise the task does nothing.
        if ((this.controller.dataLogic != null) && (this.controller.dataLogic.getChannelData() != null) && (this.controller.dataLogic.getChannelData().getChannelList() != null) && (!this.controller.dataLogic.getChannelData().getChannelList().isEmpty()) && (this.controller.channelIndex < this.controller.dataLogic.getChannelData().getChannelList().size()))
        {
            this.controller.dataLogic.switchChannel(this.controller.channelIndex);

            this.controller.updateLeftMenuView();
        }
    }

    PlayVideoAtIndexRunnable(RotatePlayController paramRotatePlayController)
    {
      this.controller = paramRotatePlayController;
    }
}

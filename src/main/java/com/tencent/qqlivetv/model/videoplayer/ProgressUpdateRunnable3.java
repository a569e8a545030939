/*
 * Each run sends the live history and then reposts itself on workHandler, repeating every 60
 * seconds until it is removed from that handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ProgressUpdateRunnable3
  implements Runnable
{
  final PlayerController updater;
  
  ProgressUpdateRunnable3(PlayerController paramPlayerController)
  {
    this.updater = paramPlayerController;
  }
  
  public void run()
  {
    this.updater.sendLiveHistory();
    // The next run is scheduled 60000 ms after this one finishes sending.
    this.updater.workHandler.postDelayed(this, 60000L);
  }
}

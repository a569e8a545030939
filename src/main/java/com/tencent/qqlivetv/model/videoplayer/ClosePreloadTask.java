/*
 * Runnable that, when executed, asks the VODPreloadManager it was built with to close its preload.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ClosePreloadTask
  implements Runnable
{
    ClosePreloadTask(VODPreloadManager preloadManager)
    {
        this.preloadManager = preloadManager;
    }

    public void run()
    {
        this.preloadManager.closePreLoad();
    }

    final VODPreloadManager preloadManager;
}

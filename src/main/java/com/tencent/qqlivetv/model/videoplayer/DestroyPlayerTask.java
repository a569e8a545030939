/*
 * Runnable that, when executed, calls destroyMediaPlayer on the VODPreloadManager passed to its
 * constructor.
 */
package com.tencent.qqlivetv.model.videoplayer;

class DestroyPlayerTask
  implements Runnable
{
    DestroyPlayerTask(VODPreloadManager preloadManager)
    {
        this.preloadManager = preloadManager;
    }

    public void run()
    {
        this.preloadManager.destroyMediaPlayer();
    }

    final VODPreloadManager preloadManager;
}

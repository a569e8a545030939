/*
 * Runnable that, when executed, calls OpenMediaPlayer on its VODPreloadManager, so the caller can
 * choose the thread the player opens on.
 */
package com.tencent.qqlivetv.model.videoplayer;

class OpenPlayerTask
  implements Runnable
{
    OpenPlayerTask(VODPreloadManager preloadManager)
    {
        this.preloadManager = preloadManager;
    }

    public void run()
    {
        this.preloadManager.OpenMediaPlayer();
    }

    final VODPreloadManager preloadManager;
}

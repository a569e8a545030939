/*
 * Runnable that registers a preload with the VODPreloadManager. It passes the manager's current
 * vid, definition, charge flag and start and end positions to addPreloadTask, and stores the
 * returned id in mPlayId.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;

class PreloadNotifyTask
  implements Runnable
{
  PreloadNotifyTask(VODPreloadManager preloadManager)
  {
      this.preloadManager = preloadManager;
  }

  public void run()
  {
    try
    {
        // The manager's fields are read when the task runs, not when it is built, so values
        // changed before execution are the ones used.
        this.preloadManager.mPlayId = this.preloadManager.addPreloadTask(this.preloadManager.mVid, this.preloadManager.mDefinition, this.preloadManager.mIsNeedCharge, this.preloadManager.mStartPos, this.preloadManager.mEndPos, 4);
    }
    catch (Throwable error)
    {
        // Any Throwable is only logged, and mPlayId keeps its previous value.
        TVCommonLog.e("VODPreloadManager", "### notifyPreloadVODData err:" + error.toString());
    }
  }

    final VODPreloadManager preloadManager;
}

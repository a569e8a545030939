/*
 * Info listener for the preload player that only logs each info code. It changes no manager state
 * and returns false for every event.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreloadInfoListener
  implements TVK_IMediaPlayer.OnInfoListener
{
  PreloadInfoListener(VODPreloadManager preloadManager) {
    this.preloadManager = preloadManager;
  }

  public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra)
  {
      TVCommonLog.i("VODPreloadManager", "### onInfo what:" + what);
      return false;
  }

    final VODPreloadManager preloadManager;
}

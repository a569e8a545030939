/*
 * Mirrors the preload player's pre-roll ad progress into the VODPreloadManager's shared mPlayState
 * field. Preparing sets PLAYER_ADPREPARING and prepared sets PLAYER_ADPREPARED. Both callbacks
 * also log under the manager's tag; the player and timing arguments are not otherwise used.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreloadAdListener
  implements TVK_IMediaPlayer.OnPreAdListener
{
  PreloadAdListener(VODPreloadManager preloadManager)
  {
      this.preloadManager = preloadManager;
  }

  public void onPreAdPrepared(TVK_IMediaPlayer player, long reqCGITime)
  {
      TVCommonLog.i("VODPreloadManager", "### onPreAdPrepared");
      this.preloadManager.mPlayState = VODPreloadManager.PlayState.PLAYER_ADPREPARED;
  }

  public void onPreAdPreparing(TVK_IMediaPlayer player)
  {
      TVCommonLog.i("VODPreloadManager", "### onPreAdPreparing");
      this.preloadManager.mPlayState = VODPreloadManager.PlayState.PLAYER_ADPREPARING;
  }

    final VODPreloadManager preloadManager;
}

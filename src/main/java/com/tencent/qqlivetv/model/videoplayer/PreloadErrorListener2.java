/*
 * Captures a preload player error into the VODPreloadManager. The model, what and extra codes and
 * the detail text are copied into its fields, and then mPlayState is set to PLAYER_ONERR so the
 * manager can inspect them later.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreloadErrorListener2 implements TVK_IMediaPlayer.OnErrorListener
{
  PreloadErrorListener2(VODPreloadManager preloadManager)
  {
      this.preloadManager = preloadManager;
  }
/**
 * 错误消息回调
 */
  public boolean onError(TVK_IMediaPlayer player, int model, int what, int extra, String detailInfo, Object info)
  {
      TVCommonLog.e("VODPreloadManager", "### onError model == " + model + " what == " + what + " extra == " + extra + " detailInfo == " + detailInfo);
      this.preloadManager.mModel = model;
      this.preloadManager.mWhat = what;
      this.preloadManager.mExtra = extra;
      // An empty or null detail is stored as null, not as an empty string, so readers of
      // mDetailInfo need only a null check.
      if (!TextUtils.isEmpty(detailInfo))
          this.preloadManager.mDetailInfo = new String(detailInfo);
      else
          this.preloadManager.mDetailInfo = null;
      // The state is switched only after every error field has been written.
      this.preloadManager.mPlayState = VODPreloadManager.PlayState.PLAYER_ONERR;
      return true;
  }

    final VODPreloadManager preloadManager;
}

package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.PlayerUtil;

/**
 * 即将上映页，播放的任务
 */
class MovieComingPlayRunnable implements Runnable {
  final MovieComingActivity activity;
  final int windowLeft;
  final int windowTop;

  MovieComingPlayRunnable(MovieComingActivity activity, int windowLeft, int windowTop) {
    this.activity = activity;
    this.windowLeft = windowLeft;
    this.windowTop = windowTop;
  }

  @Override
  public void run() {
    // The old error view is hidden first, then the playback error is shown again at the given
    // window position.
    activity.playerErrorView.hide();
    PlayerUtil.showPlaybackError(activity, activity.playerErrorView, windowLeft, windowTop, true);
  }
}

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
    // The error view, hidden while the page was cleared, is shown with the playback error of the
    // given model and code.
    activity.playerErrorView.show();
    PlayerUtil.showPlaybackError(activity, activity.playerErrorView, windowLeft, windowTop, true);
  }
}

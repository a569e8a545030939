/*
 * Task that does nothing if the activity is finishing; otherwise it starts playback, then shows
 * the info and marks the list selection for the activity's current selectedIndex.
 */
package com.lanvenex.video.activity;

/**
 * 即将上映页，初始化的任务
 */
class MovieComingInitRunnable implements Runnable {
  final MovieComingActivity activity;

  MovieComingInitRunnable(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.isFinishing()) {
      return;
    }

    activity.startPlayback();
    activity.showVideoInfo(activity.selectedIndex);
    activity.videoListAdapter.setSelectedPosition(activity . selectedIndex);
  }
}

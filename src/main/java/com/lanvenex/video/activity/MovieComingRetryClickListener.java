/*
 * Retry click handler that sends 65536 to the activity's uiHandler, whose message callback shows
 * loading and reloads the movie data.
 */
package com.lanvenex.video.activity;

import android.view.View;

/**
 * 即将上映页，失败后重试的点击事件
 */
class MovieComingRetryClickListener implements View.OnClickListener {
  final MovieComingActivity activity;

  MovieComingRetryClickListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.uiHandler.sendEmptyMessage(65536);
  }
}

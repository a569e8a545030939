package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

/**
 * 即将上映页，视频选项的焦点变化的监听
 */
class MovieComingVideoFocusListener implements View.OnFocusChangeListener {
  final MovieComingActivity activity;

  MovieComingVideoFocusListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    TVCommonLog.d("MovieComingActivity", "mVideoContainerFocusListener onFocusChange -->" + hasFocus);
    activity.focusHighlight.onItemFocused(v, hasFocus);
    // The highlight follows both gaining and losing focus, but only gaining focus hides the
    // player's controls.
    if (!hasFocus) {
      return;
    }
    activity.playerController.hideController();
  }
}

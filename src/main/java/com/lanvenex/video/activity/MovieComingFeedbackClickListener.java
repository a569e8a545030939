/*
 * Click handler that opens FeedBackNewActivity with isDirectFeedBack set to true on every click,
 * without checking any page or error state.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

/**
 * 即将上映页，进入反馈页的点击事件
 */
class MovieComingFeedbackClickListener implements View.OnClickListener {
  final MovieComingActivity activity;

  MovieComingFeedbackClickListener(MovieComingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, FeedBackNewActivity.class);
    intent.putExtra("isDirectFeedBack", true);
    activity.startActivity(intent);
  }
}

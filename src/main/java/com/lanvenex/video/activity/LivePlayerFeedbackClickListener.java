/*
 * Click handler that opens FeedBackNewActivity with the isDirectFeedBack extra set to true, but
 * only while the player error view reports error type 22; any other type makes the click do
 * nothing.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

/**
 * 播放页，进入反馈页的点击事件
 */
class LivePlayerFeedbackClickListener implements View.OnClickListener {
  final LivePlayerActivity activity;

  LivePlayerFeedbackClickListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.playerErrorView.getErrorType() == 22) {
      Intent intent = new Intent(activity, FeedBackNewActivity.class);
      intent.putExtra("isDirectFeedBack", true);
      activity.startActivity(intent);
    }
  }
}

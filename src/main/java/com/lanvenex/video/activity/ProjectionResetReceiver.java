package com.lanvenex.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Resets the projection player when its broadcast arrives. It recycles the video view and clears
 * mCanStart, with no check on action or package.
 */
class ProjectionResetReceiver extends BroadcastReceiver {
  final ProjectionPlayerActivity activity;

  ProjectionResetReceiver(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    this.activity.videoView.recycle(0);
    this.activity.videoView.mCanStart = false;
  }
}

/*
 * Handles the play button on the projection error page. Retry type 12 only calls ensureDataLoaded.
 * Any other type hides the error, rewinds to 0, clears playFailed, rebuilds the activity intent
 * from the current control and token, and then reloads data and reports play start.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class ProjectionPlayButtonListener implements View.OnClickListener {
  final ProjectionPlayerActivity activity;

  ProjectionPlayButtonListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.errorView.getRetryType() == 12) {
      this.activity.ensureDataLoaded();
      return;
    } 
    view.clearFocus();
    this.activity.errorView.hide();
    this.activity.videoView.seekToPosition(0);
    this.activity.videoView.requestFocus();
    this.activity.playFailed = false;
    Intent intent = new Intent();
    intent.putExtra("control", this.activity.playControl);
    intent.putExtra("token", this.activity.bindPhoneInfo);
    // The intent is replaced before initData, so any getIntent call there returns the current
    // control and token.
    this.activity.setIntent(intent);
    this.activity.initData();
    this.activity.sendPlayStart();
  }
}

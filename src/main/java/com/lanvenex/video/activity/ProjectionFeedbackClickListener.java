/*
 * Opens the direct-feedback screen when the error page's feedback button is pressed. Only feedback
 * type 22 launches FeedBackNewActivity, with "isDirectFeedBack" set; other types do nothing.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class ProjectionFeedbackClickListener implements View.OnClickListener {
  final ProjectionPlayerActivity activity;

  ProjectionFeedbackClickListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (this.activity.errorView.getFeedbackType() == 22) {
      Intent intent = new Intent(this.activity, FeedBackNewActivity.class);
      intent.putExtra("isDirectFeedBack", true);
      this.activity.startActivity(intent);
    } 
  }
}

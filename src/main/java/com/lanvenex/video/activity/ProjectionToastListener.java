/*
 * Shows player text changes as toasts. A toast appears only while the error view is not visible,
 * so messages never cover the error page.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

class ProjectionToastListener implements OnTextChangedListener {
  final ProjectionPlayerActivity activity;
  
  ProjectionToastListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onTextChanged(String text) {
    if (this.activity.errorView.getVisibility() != View.VISIBLE)
      this.activity.showToastTips(text, 0, 48); 
  }
}

/*
 * Continues the loading sequence when a fade animation ends by calling the activity's
 * fadeOutLoading. The start and repeat callbacks do nothing.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class ProjectionFadeEndListener implements Animation.AnimationListener {
  final ProjectionPlayerActivity activity;
  
  ProjectionFadeEndListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    this.activity.fadeOutLoading();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}

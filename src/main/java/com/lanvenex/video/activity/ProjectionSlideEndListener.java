/*
 * Starts the loading animation when a slide animation ends. The start and repeat callbacks do
 * nothing.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class ProjectionSlideEndListener implements Animation.AnimationListener {
  final ProjectionPlayerActivity activity;

  ProjectionSlideEndListener(ProjectionPlayerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    this.activity.startLoadingAnim();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}

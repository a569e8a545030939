/*
 * Animation listener that reacts only to the end of an animation, by calling the held player
 * activity's startHideAnimation; the start and repeat callbacks do nothing.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 播放页，隐藏动画结束的回调
 */
class LivePlayerAnimationEndHideListener implements AnimationListener {
  final LivePlayerActivity activity;

  LivePlayerAnimationEndHideListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.startHideAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}

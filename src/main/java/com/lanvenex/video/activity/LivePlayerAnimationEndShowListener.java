/*
 * Animation listener that reacts only to the end of an animation, by calling the held player
 * activity's startShowAnimation; the start and repeat callbacks do nothing.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 播放页，显示动画结束的回调
 */
class LivePlayerAnimationEndShowListener implements AnimationListener {
  final LivePlayerActivity activity;

  LivePlayerAnimationEndShowListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.startShowAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}

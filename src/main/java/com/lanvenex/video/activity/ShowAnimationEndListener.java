/*
 * Animation listener that handles only the end of an animation, by calling the activity's
 * startHideLoadingAnimation; start and repeat events are ignored.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class ShowAnimationEndListener implements Animation.AnimationListener {

    ShowAnimationEndListener(PlayerPerformanceTestingActivity parent) {
        activity = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startHideLoadingAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    final PlayerPerformanceTestingActivity activity;
}

/*
 * Animation listener that reacts only to the end of an animation, by calling the activity's
 * startLoadingAnimation; start and repeat events are ignored.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class HideAnimationEndListener implements Animation.AnimationListener {

    HideAnimationEndListener(PlayerPerformanceTestingActivity parent) {
        activity = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startLoadingAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    final PlayerPerformanceTestingActivity activity;
}

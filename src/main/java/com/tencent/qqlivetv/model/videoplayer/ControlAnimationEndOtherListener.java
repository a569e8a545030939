/*
 * Chains a show animation after another animation: when the animation it listens to ends, it calls
 * startShowAnimation on the view given at construction, while start and repeat events do nothing.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.Animation;

class ControlAnimationEndOtherListener implements Animation.AnimationListener {
    final PlayerControlerView controlerView;

    ControlAnimationEndOtherListener(PlayerControlerView controlerView) {
        this.controlerView = controlerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controlerView.startShowAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

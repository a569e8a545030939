/*
 * Chains a hide animation after another animation: attached as an animation listener, it calls the
 * view's startHideAnimation once the watched animation ends, and ignores start and repeat events.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.animation.Animation;

class ControlAnimationEndListener implements Animation.AnimationListener {
    final PlayerControlerView controlerView;

    ControlAnimationEndListener(PlayerControlerView controlerView) {
        this.controlerView = controlerView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controlerView.startHideAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

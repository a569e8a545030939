/*
 * Calls the carousel activity's startFadeIn when the animation it listens to ends.
 * CarouselShowAnimationListener does the same for startFadeOut.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class CarouselFadeAnimationListener implements Animation.AnimationListener {
    final CarouselPlayerActivity activity;

    CarouselFadeAnimationListener(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.startFadeIn();
    }
}

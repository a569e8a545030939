/*
 * Calls the carousel activity's startFadeOut when the animation it listens to ends.
 * CarouselFadeAnimationListener does the same for startFadeIn.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class CarouselShowAnimationListener implements Animation.AnimationListener {
    final CarouselPlayerActivity activity;

    CarouselShowAnimationListener(CarouselPlayerActivity carouselPlayerActivity) {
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
        this.activity.startFadeOut();
    }
}

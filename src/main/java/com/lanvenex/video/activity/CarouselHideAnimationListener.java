/*
 * Listens to the menu slide-down animation built by CarouselHideRunnable. When that animation
 * ends, it posts CarouselHideEndRunnable to the UI thread to finish hiding the menu.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;

class CarouselHideAnimationListener implements Animation.AnimationListener {
    final CarouselHideRunnable hideRunnable;

    CarouselHideAnimationListener(CarouselHideRunnable hideRunnable) {
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.hideRunnable.activity.runOnUiThread(new CarouselHideEndRunnable(this));
    }
}

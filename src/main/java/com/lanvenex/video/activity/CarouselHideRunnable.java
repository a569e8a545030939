/*
 * Starts hiding the carousel menu. It hides the UHD tips, slides the menu down by its own height
 * over 300 ms, clears menu focus and gives focus back to the video view.
 */
package com.lanvenex.video.activity;

import android.view.animation.TranslateAnimation;

class CarouselHideRunnable implements Runnable {
    final CarouselPlayerActivity activity;

    CarouselHideRunnable(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        CarouselHideAnimationListener hideAnimationListener;
        this.activity.hideUhdTips();
        // Without a menu layout, only the tips are hidden and focus is left as it is.
        if (this.activity.menuLayout == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.activity.menuLayout.getHeight());
        animation.setDuration(300L);
        this.activity.menuLayout.startAnimation(animation);
        hideAnimationListener = new CarouselHideAnimationListener(this);
        animation.setAnimationListener(hideAnimationListener);
        this.activity.clearMenuFocus();
        this.activity.videoView.requestFocus();
    }
}

/*
 * Shows the carousel menu by building it, sliding it up from one menu height below into place over
 * 300 ms, and moving focus from the video to the title strip.
 */
package com.lanvenex.video.activity;

import android.view.animation.TranslateAnimation;

class CarouselShowRunnable implements Runnable {
    final CarouselPlayerActivity activity;

    CarouselShowRunnable(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // initMenuLayout must run first, because menuLayout is used next without a null check.
        this.activity.initMenuLayout();
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, this.activity.menuLayout.getHeight(), 0.0f);
        animation.setDuration(300L);
        this.activity.menuLayout.startAnimation(animation);
        this.activity.menuLayout.setVisibility(0);
        this.activity.videoView.clearFocus();
        this.activity.titleLayout.requestFocus();
        this.activity.focusMenu();
    }
}

/*
 * Shows the bitmap that CarouselLoadIconRunnable stores in loadingBitmap in the loading icon view.
 * It does nothing until both the bitmap and the view exist.
 */
package com.lanvenex.video.activity;

class CarouselSetIconRunnable implements Runnable {
    final CarouselPlayerActivity activity;

    CarouselSetIconRunnable(CarouselPlayerActivity carouselPlayerActivity) {
        this.activity = carouselPlayerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.loadingBitmap != null && this.activity.loadingIcon != null) {
            this.activity.loadingIcon.setImageBitmap(this.activity.loadingBitmap);
        }
    }
}

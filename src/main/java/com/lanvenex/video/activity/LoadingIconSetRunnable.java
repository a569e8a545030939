/*
 * Puts loadingBitmap into the loadingIcon view, and does nothing until both the bitmap and the
 * view exist.
 */
package com.lanvenex.video.activity;

class LoadingIconSetRunnable implements Runnable {

    final PlayerPerformanceTestingActivity activity;

    LoadingIconSetRunnable(PlayerPerformanceTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingBitmap == null || activity.loadingIcon == null) {
            return;
        }
        activity.loadingIcon.setImageBitmap(activity.loadingBitmap);
    }

}

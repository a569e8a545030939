/*
 * Decodes the loading icon from a file path into the activity's loadingBitmap, then calls
 * postUiUpdate so the activity can show it.
 */
package com.lanvenex.video.activity;

import android.graphics.BitmapFactory;

import com.lanvenex.utils.log.TVCommonLog;

class CarouselLoadIconRunnable implements Runnable {
    final CarouselPlayerActivity activity;
    final String imagePath;

    CarouselLoadIconRunnable(CarouselPlayerActivity carouselPlayerActivity, String imagePath) {
        this.activity = carouselPlayerActivity;
        this.imagePath = imagePath;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An OutOfMemoryError or other exception while decoding is logged and swallowed, and
        // postUiUpdate is then not called.
        try {
            this.activity.loadingBitmap = BitmapFactory.decodeFile(this.imagePath);
            this.activity.postUiUpdate();
        } catch (OutOfMemoryError e) {
            TVCommonLog.d(CarouselPlayerActivity.logTag, "checkLoadingIcon.decode oom.");
        } catch (Exception e2) {
            TVCommonLog.d(CarouselPlayerActivity.logTag, "checkLoadingIcon.decode error.");
        }
    }
}

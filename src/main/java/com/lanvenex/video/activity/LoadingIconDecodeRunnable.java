/*
 * Decodes the image file at iconPath into the activity's loadingBitmap, then calls postUiUpdate.
 * If the decode throws, the error is only logged and postUiUpdate is not called.
 */
package com.lanvenex.video.activity;

import android.graphics.BitmapFactory;

import com.lanvenex.utils.log.TVCommonLog;

class LoadingIconDecodeRunnable implements Runnable {

    final PlayerPerformanceTestingActivity activity;
    final String iconPath;

    LoadingIconDecodeRunnable(PlayerPerformanceTestingActivity activity, String iconPath) {
        this.activity = activity;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        try {
            activity.loadingBitmap = BitmapFactory.decodeFile(iconPath);
            activity.postUiUpdate();
        } catch (OutOfMemoryError oom) {
            TVCommonLog.d("PlayerPerformanceTestingActivity", "checkLoadingIcon.decode oom.");
        } catch (Exception e) {
            TVCommonLog.d("PlayerPerformanceTestingActivity", "checkLoadingIcon.decode error.");
        }
    }

}

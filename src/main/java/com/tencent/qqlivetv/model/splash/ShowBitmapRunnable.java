/*
 * Runs on the caller's handler after DecodeRunnable has decoded a bitmap. It sets the bitmap on
 * the target view, reports success code 0, and then drops the manager's bitmap reference.
 */
package com.tencent.qqlivetv.model.splash;

import com.lanvenex.utils.log.TVCommonLog;

class ShowBitmapRunnable implements Runnable {
    final DecodeRunnable decodeTask;
    ShowBitmapRunnable(final DecodeRunnable decodeTask) {
        this.decodeTask = decodeTask;
    }
    @Override
    public void run() {
        // If the shared bitmap was cleared in the meantime, nothing happens and the listener is
        // not called.
        if (decodeTask.manager.splashBitmap != null) {
            if (decodeTask.imageView != null) {
                decodeTask.imageView.setImageBitmap(decodeTask.manager.splashBitmap);
            } else {
                TVCommonLog
                        .e("SPLASH",
                                "[SplashManager setSplashImageContent]  picSplashView is null");
            }
            if (decodeTask.manager.loadListener != null) {
                // Code 0 is reported even when the view was null and nothing was displayed.
                decodeTask.manager.loadListener.onSplashManagerLoad(0);//加载图片成功状态
            }
            // Only the manager's reference is cleared; the ImageView keeps the bitmap it was
            // given.
            decodeTask.manager.recycleBitmap();
        }
    }
}

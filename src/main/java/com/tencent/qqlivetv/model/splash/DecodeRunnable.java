/*
 * Loads a chosen cover's image file on the manager's worker thread and hands the result back to
 * the caller's thread. SplashManager.setSplashImage posts this runnable to workHandler. run
 * resolves the file path through SplashUtils, decodes the file into the manager's shared
 * splashBitmap field, then posts ShowBitmapRunnable or ShowErrorRunnable to the caller's handler.
 * Those runnables read this object's fields to finish the work.
 */
package com.tencent.qqlivetv.model.splash;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.model.SplashCover;

import java.io.File;

class DecodeRunnable implements Runnable {
    final SplashCover cover;
    /**
     * Handler of the caller's thread; the display and error runnables are posted here so the
     * ImageView is touched only on that thread.
     */
    final Handler handler;
    final ImageView imageView;
    final SplashManager manager;

    DecodeRunnable(final SplashManager manager, final SplashCover cover, final Handler handler, final ImageView imageView) {
        this.manager = manager;
        this.cover = cover;
        this.handler = handler;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        String filePath = SplashUtils
                .getInstance().getSplashPath(
                        cover.getFileName());
        TVCommonLog.i("SPLASH",
                "[SplashManager setSplashImageContent] showSplash and filePath="
                        + filePath);
        // A null path ends the run with no listener call at all.
        if (filePath != null) {
            File splashFile = new File(filePath);
            if (splashFile != null && splashFile.exists()) {
                TVCommonLog
                        .i("SPLASH",
                                "[SplashManager setSplashImageContent]  showSplash file exist");

                // The decoded bitmap goes into the manager rather than a local, because
                // ShowBitmapRunnable later reads it from there; a second decode before that runs
                // would overwrite it.
                manager.splashBitmap = BitmapFactory.decodeFile(filePath);
                if (manager.splashBitmap != null) {
                    handler.post(new ShowBitmapRunnable(this));
                } else {
                    handler.post(new ShowErrorRunnable(this));
                }
            } else {
                TVCommonLog
                        .e("SPLASH",
                                "[SplashManager setSplashImageContent] showSplash file not exist");
                // Unlike a decode failure, a missing file reports 1 directly from the worker
                // thread instead of through the handler.
                if (manager.loadListener != null) {
                    manager.loadListener.onSplashManagerLoad(1);//加载失败
                }
            }
        }
    }


}

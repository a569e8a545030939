/*
 * Runs on the UI thread once the init flag is set, showing the status bar and closing the splash
 * window.
 */
package com.lanvenex.video;

import com.lanvenex.tvapp.easyndk.TvCommonSyncHelper;

class CocosInitUiRunnable
        implements Runnable {
    final CocosInitRunnable task;

    CocosInitUiRunnable(CocosInitRunnable paramCocosInitRunnable) {
        this.task = paramCocosInitRunnable;
    }

    public void run() {
        TvCommonSyncHelper.showStatusBar();
        if (this.task.activity.mQQSplashWindow != null) {
            this.task.activity.mQQSplashWindow.closeSplashAferAnimation();
            // With the listener detached, a destroy callback that runs after this point finds no
            // listener, because SplashDestroyListenerRunnable checks it for null.
            this.task.activity.mQQSplashWindow.setOnQQSplashWindowDestroyListener(null);
            this.task.activity.mQQSplashWindow = null;
        }
    }
}

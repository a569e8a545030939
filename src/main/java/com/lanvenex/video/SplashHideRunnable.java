/*
 * Marks the splash as no longer showing before calling checkDestroySplash(false, true), so that
 * check already sees the flag cleared.
 */
package com.lanvenex.video;

class SplashHideRunnable
        implements Runnable {
    final QQSplashWindow window;

    SplashHideRunnable(QQSplashWindow paramQQSplashWindow) {
        this.window = paramQQSplashWindow;
    }

    public void run() {
        this.window.mIsShowingSplash = false;
        this.window.checkDestroySplash(false, true);
    }
}

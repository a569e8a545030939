/*
 * Wraps the splash window's removeView so it can be posted to a handler or thread and run later.
 */
package com.lanvenex.video;

class RemoveSplashViewRunnable
        implements Runnable {
    final QQSplashWindow window;

    RemoveSplashViewRunnable(QQSplashWindow paramQQSplashWindow) {
        this.window = paramQQSplashWindow;
    }

    public void run() {
        this.window.removeView();
    }
}

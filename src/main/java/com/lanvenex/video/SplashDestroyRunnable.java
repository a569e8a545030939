/*
 * Defers window.destroy and passes through whether the destroy should animate, as chosen when the
 * runnable was created.
 */
package com.lanvenex.video;

class SplashDestroyRunnable
        implements Runnable {
    final QQSplashWindow window;
    final boolean withAnimation;

    SplashDestroyRunnable(QQSplashWindow paramQQSplashWindow, boolean paramBoolean) {
        this.window = paramQQSplashWindow;
        this.withAnimation = paramBoolean;
    }

    public void run() {
        this.window.destroy(this.withAnimation);
    }
}

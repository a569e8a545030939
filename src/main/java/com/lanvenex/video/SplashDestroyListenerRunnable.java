/*
 * Notifies the window's destroy listener if one is set when this runs; a listener cleared earlier,
 * as CocosInitUiRunnable does, gets no call.
 */
package com.lanvenex.video;

class SplashDestroyListenerRunnable
        implements Runnable {
    final QQSplashWindow window;

    SplashDestroyListenerRunnable(QQSplashWindow paramQQSplashWindow) {
        this.window = paramQQSplashWindow;
    }

    public void run() {
        if (this.window.mOnQQSplashWindowDestroyListener != null) {
            this.window.mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
        }
    }
}

/*
 * Waits for the splash animation to end, then posts a follow-up runnable to the window's UI
 * handler instead of acting inside the animation callback. Start and repeat events are ignored.
 */
package com.lanvenex.video;

import android.view.animation.Animation;

class SplashAnimationListener
        implements Animation.AnimationListener {
    final QQSplashWindow window;

    SplashAnimationListener(QQSplashWindow paramQQSplashWindow) {
        this.window = paramQQSplashWindow;
    }

    public void onAnimationEnd(Animation paramAnimation) {
        this.window.mUIHandler.post(new SplashDestroyRunnable2(this));
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}

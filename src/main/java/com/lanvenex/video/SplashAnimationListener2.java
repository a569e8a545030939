/*
 * Animation listener for the splash window. When the animation ends, it posts the destroy
 * notification at once and the hide-and-remove step 10 ms later, both on the window's UI handler.
 */
package com.lanvenex.video;

import android.view.animation.Animation;

class SplashAnimationListener2 implements Animation.AnimationListener {
    final QQSplashWindow window;

    SplashAnimationListener2(QQSplashWindow qqsplashwindow) {

        window = qqsplashwindow;
    }

    public void onAnimationEnd(Animation animation) {
        window.mUIHandler.post(new SplashAnimationEndTask(this));
        // The 10 ms delay keeps the view removal after the notification task posted just before
        // it.
        window.mUIHandler.postDelayed(new SplashHideTask(this), 10L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Hides and then removes the splash. When ad data and a container both exist, the container is set
 * to GONE first, then the window's view is removed.
 */
package com.lanvenex.video;

import android.view.View;

class SplashHideTask implements Runnable {
    final SplashAnimationListener2 animationListener;

    SplashHideTask(SplashAnimationListener2 animationlistener2) {
        animationListener = animationlistener2;
    }

    @Override
    public void run() {
        // Without ad data the container is left as it is, and only removeView runs.
        if (((QQSplashWindow) (animationListener.window)).mStatusbarAdData != null && ((QQSplashWindow) (animationListener.window)).mSplashContainer != null)
            ((QQSplashWindow) (animationListener.window)).mSplashContainer.setVisibility(View.GONE);
        ((QQSplashWindow) (animationListener.window)).removeView();
    }
}

/*
 * Runs after the splash animation ends. It notifies the window's destroy listener if one is set,
 * then detaches the load listener from SplashManager.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.splash.SplashLoadListener;
import com.tencent.qqlivetv.model.splash.SplashManager;

class SplashAnimationEndTask implements Runnable {
    final SplashAnimationListener2 animationListener;

    SplashAnimationEndTask(SplashAnimationListener2 animationlistener2) {
        animationListener = animationlistener2;
    }

    @Override
    public void run() {
        if (((QQSplashWindow) (animationListener.window)).mOnQQSplashWindowDestroyListener != null)
            ((QQSplashWindow) (animationListener.window)).mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
        // The load listener is cleared whether or not a destroy listener was registered.
        SplashManager.getInstance().setLoadListener((SplashLoadListener) null);
    }
}

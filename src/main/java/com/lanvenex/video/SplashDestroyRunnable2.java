/*
 * Tears down the splash window reached through a SplashAnimationListener. In one run, it notifies
 * the destroy listener if one is set, clears SplashManager's load listener and removes the splash
 * view.
 */
package com.lanvenex.video;

import com.tencent.qqlivetv.model.splash.SplashLoadListener;
import com.tencent.qqlivetv.model.splash.SplashManager;

class SplashDestroyRunnable2 implements Runnable
{
	final SplashAnimationListener holder;
	
    SplashDestroyRunnable2(SplashAnimationListener splashanimationlistener)
    {

        holder = splashanimationlistener;
    }

    public void run()
    {
        if(((QQSplashWindow) (holder.window)).mOnQQSplashWindowDestroyListener != null)
            ((QQSplashWindow) (holder.window)).mOnQQSplashWindowDestroyListener.OnQQSplashWindowDestroy();
        // Unlike SplashAnimationEndTask, this task removes the view in the same run instead of
        // leaving it to a separate delayed task.
        SplashManager.getInstance().setLoadListener((SplashLoadListener) null);
        ((QQSplashWindow) (holder.window)).removeView();
    }
}

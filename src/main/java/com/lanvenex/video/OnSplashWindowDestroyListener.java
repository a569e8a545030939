/*
 * Single-method callback that splash tasks such as SplashAnimationEndTask call when the splash
 * window goes away.
 */
package com.lanvenex.video;

public abstract interface OnSplashWindowDestroyListener
{

    public abstract void OnQQSplashWindowDestroy();
}

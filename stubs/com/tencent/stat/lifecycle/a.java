/*
 * Stand-in for the stats SDK's (MTA) adapter that hands the Application's activity callbacks on
 * to an MtaActivityLifecycleCallback.
 */
package com.tencent.stat.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class a implements Application.ActivityLifecycleCallbacks {
    private final MtaActivityLifecycleCallback mCallback;

    a(MtaActivityLifecycleCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCallback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCallback.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCallback.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCallback.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCallback.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mCallback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mCallback.onActivityDestroyed(activity);
    }
}

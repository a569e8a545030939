/*
 * Stand-in for the stats SDK's (MTA) activity callbacks, which MtaActivityLifeCycle registers
 * with the Application through its adapter a.
 */
package com.tencent.stat.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface MtaActivityLifecycleCallback {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}

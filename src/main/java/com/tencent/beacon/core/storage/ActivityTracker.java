/*
 * Records every activity reported through any lifecycle callback into one static map keyed by the
 * activity's hash code, holding each by weak reference so the map does not keep activities alive.
 * Every callback funnels into recordActivity, which also sets TaskExecutor.activityCallbackActive
 * and, on the first callback this tracker receives, submits an ActiveUserRecoveryTask to
 * AsyncExecutor. Other code reads the shared map through getActivities.
 */
package com.tencent.beacon.core.storage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.beacon.core.common.TaskExecutor;
import com.tencent.beacon.core.log.BeaconLogger;

import java.lang.ref.WeakReference;

@TargetApi(14)
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so shared by all trackers; activities with equal hash codes share one slot, and the
     * first one stored keeps it.
     */
    private static SparseArray<WeakReference<Activity>> activities = new SparseArray<>();
    /**
     * Per instance, so each registered tracker submits its own recovery task once.
     */
    private boolean recovered = false;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        recordActivity(activity);
    }

    public static SparseArray<WeakReference<Activity>> getActivities() {
        return activities;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        recordActivity(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        recordActivity(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        recordActivity(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        recordActivity(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        recordActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        recordActivity(activity);
    }

    /**
     * Sets the callback flag on every call, whether or not the activity is stored.
     */
    private void recordActivity(Activity activity) {
        TaskExecutor.activityCallbackActive = true;
        if (activity != null && activities != null) {
            int hashCode = activity.hashCode();
            // An entry is never replaced, even after its activity has been collected, because get
            // returns the reference object rather than the activity.
            if (activities.get(hashCode) == null) {
                WeakReference<Activity> w = new WeakReference<>(activity);
                activities.put(hashCode, w);
            }
        }
        if (!this.recovered) {
            BeaconLogger.debug("lifecycle callback recover active user.");
            // Runs even when activity is null, since the null check above guards only the map
            // write.
            AsyncExecutor.getInstance().execute(new ActiveUserRecoveryTask(activity));
            this.recovered = true;
        }
    }
}

/*
 * Stand-in for the analytics SDK's (beacon) task state: whether the activity callbacks
 * (ActivityTracker) are running.
 */
package com.tencent.beacon.core.common;

public final class TaskExecutor {
    public static volatile boolean activityCallbackActive;
}

/*
 * Stand-in for the performance SDK's (magnifier) process helper: the name of this process.
 */
package com.tencent.magnifiersdk.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Gives the package name when no running process has this pid or the list is null, and an empty
 * string for a null context.
 */
public class ProcessUtil {
    public static String getProcessName(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context == null ? "" : context.getPackageName();
    }
}

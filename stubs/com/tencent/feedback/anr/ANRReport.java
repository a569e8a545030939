/*
 * Stand-in for the crash SDK's (feedback) ANR monitor, which can't be had here: the system's ANR
 * traces are not watched.
 */
package com.tencent.feedback.anr;

import android.content.Context;

public final class ANRReport {
    public static void startANRMonitor(Context context) {
    }
}

/*
 * Stand-in for the analytics SDK's (beacon) logger: writes to the Android log under the tag
 * "beacon".
 */
package com.tencent.beacon.core.log;

import android.util.Log;

public final class BeaconLogger {
    private static final String TAG = "beacon";

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}

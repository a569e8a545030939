/*
 * Stand-in for the analytics SDK's (beacon) inner logger: writes to the Android log under the tag
 * "beacon".
 */
package com.tencent.beacon.core.e;

import android.util.Log;

public final class a {
    private static final String TAG = "beacon";

    public static void a(Throwable t) {
        Log.w(TAG, t);
    }

    public static void c(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}

/*
 * Stand-in for the performance SDK's (magnifier) logger: writes to the Android log.
 */
package com.tencent.magnifiersdk.tools;

import android.util.Log;

public class ILogUtil {
    public static String getTAG(Class<?> cls) {
        return "Magnifier_" + cls.getSimpleName();
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

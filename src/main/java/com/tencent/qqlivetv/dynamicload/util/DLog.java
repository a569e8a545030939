/*
 * Thin wrapper that sends debug messages to Android's Log.d under the given tag.
 */
package com.tencent.qqlivetv.dynamicload.util;

import android.util.Log;

public class DLog {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

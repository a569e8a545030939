/*
 * Stand-in for the crash SDK's (feedback) logger: writes to the Android log under the tag "eup".
 */
package com.tencent.feedback.common;

import android.util.Log;

public final class Logger {
    public static void info(String msg) {
        Log.i("eup", msg);
    }
}

/*
 * Thin wrappers over android.util.Log at debug, info and error levels.
 */
package com.lanvenex.msg.lib;

import android.util.Log;

/**
 * The message center's log: logcat lines under "MsgLib-" and the caller's tag.
 */
public final class MsgLog {
    private static final String PREFIX = "MsgLib-";

    private MsgLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}

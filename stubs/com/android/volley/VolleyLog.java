/*
 * The served volley 1.2.1's VolleyLog, written again with what this tree's copy of volley added:
 * an info level, and a LogListener (initVolleyLog) that takes the lines in place of android.util.Log.
 * A first argument with no format in it is a tag, and the other arguments follow it.
 */
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
    public static String TAG = "Volley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    private static LogListener sListener;

    public static void setTag(String tag) {
        d("Changing log tag to %s", tag);
        TAG = tag;
        DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    }

    /** Sends the lines to the listener; debug turns on the verbose and debug levels. */
    public static void initVolleyLog(LogListener listener, boolean debug) {
        sListener = listener;
        DEBUG = debug;
    }

    public static void v(String format, Object... args) {
        if (DEBUG) {
            String msg = buildMessage(format, args);
            if (sListener != null) {
                sListener.v(TAG, msg);
            } else {
                Log.v(TAG, msg);
            }
        }
    }

    public static void d(String format, Object... args) {
        String msg = buildMessage(format, args);
        if (sListener != null) {
            sListener.d(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void i(String format, Object... args) {
        String msg = buildMessage(format, args);
        if (sListener != null) {
            sListener.i(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void e(String format, Object... args) {
        e(null, format, args);
    }

    public static void e(Throwable tr, String format, Object... args) {
        String msg = buildMessage(format, args);
        if (sListener != null) {
            sListener.e(TAG, msg, tr);
        } else {
            Log.e(TAG, msg, tr);
        }
    }

    public static void wtf(String format, Object... args) {
        wtf(null, format, args);
    }

    public static void wtf(Throwable tr, String format, Object... args) {
        Log.wtf(TAG, buildMessage(format, args), tr);
    }

    private static String buildMessage(String format, Object... args) {
        // Unlike volley, which always runs String.format and prefixes the thread id and calling
        // method, this returns the format unchanged when there are no arguments, and when the
        // format has no '%' it joins the arguments with spaces: ("load", 3) gives "load 3".
        if (args == null || args.length == 0) {
            return format;
        }
        if (format != null && format.indexOf('%') >= 0) {
            return String.format(Locale.US, format, args);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}

/*
 * Routes projection log messages to one of three outputs, chosen on each call: a listener set
 * through ProjectionApi, otherwise TVCommonLog called by reflection when that class can be loaded,
 * otherwise android.util.Log. The choice between TVCommonLog and android.util.Log is made on the
 * first call that finds no listener, and it is cached in TVCommonLogStatus. Any reflection failure
 * falls back to android.util.Log, which writes the exception and then the original message.
 */
package com.tencent.qqlive.projection;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProjectionLog {
    /**
     * -1 means not yet checked; checkTVCommonLog sets it to 0 or 1, and nothing resets it
     * afterwards.
     */
    private static int TVCommonLogStatus = -1;//0 用Log，1 用TVCommonLog

    /**
     * When true, checkTVCommonLog picks android.util.Log without trying to load TVCommonLog.
     */
    private static boolean isDebug = false;

    /**
     * Set only when Class.forName succeeds.
     */
    private static Class TVCommonLogClass;

    /**
     * Takes priority over both other outputs in d, i and e.
     */
    private static ProjectionApi.OnProjectionLogListener mOnProjectionLogListener;

    /**
     * Sets TVCommonLogStatus to 1 only when the class loads, and to 0 on every other path. It logs
     * its decision at error level.
     */
    private static void checkTVCommonLog() {
        if (isDebug) {
            TVCommonLogStatus = 0;
            return;
        }

        try {
            TVCommonLogClass = Class.forName("com.lanvenex.utils.log.TVCommonLog");
        } catch (ClassNotFoundException e) {
            Log.e("Projection", "Can't get TVCommonLogClass");
            TVCommonLogStatus = 0;
            return;
        }

        if (TVCommonLogClass != null) {
            Log.e("Projection", "TVCommonLogClass exits,use it");
            TVCommonLogStatus = 1;
            return;
        }

        TVCommonLogStatus = 0;
    }

    public static void setOnProjectionLogListener(ProjectionApi.OnProjectionLogListener onProjectionLogListener) {
        mOnProjectionLogListener = onProjectionLogListener;
    }

    public static void d(String tag, String msg) {
        // A listener returns early, before the status check, so while one is set checkTVCommonLog
        // never runs.
        if (mOnProjectionLogListener != null) {
            mOnProjectionLogListener.d(tag, msg);
            return;
        }

        if (TVCommonLogStatus == -1) {
            checkTVCommonLog();
        }

        if (TVCommonLogStatus == 0) {
            Log.d(tag, msg);
        } else if (TVCommonLogClass != null) {
            try {
                // The method is looked up again on every call; if d(String, String) is missing,
                // control goes to the NoSuchMethodException branch.
                Method method = TVCommonLogClass.getMethod("d", java.lang.String.class, java.lang.String.class);
                method.setAccessible(true);
                try {
                    // Method.invoke ignores the receiver when the target is static, and
                    // TVCommonLog's methods are called statically in NativeDataBaseUtils.
                    method.invoke(new Object(), tag, msg);
                } catch (IllegalAccessException e1) {
                    Log.d(tag, "d IllegalAccessException e1:" + e1);
                    Log.d(tag, msg);
                } catch (IllegalArgumentException e1) {
                    Log.d(tag, "d IllegalArgumentException e1:" + e1);
                    Log.d(tag, msg);
                } catch (InvocationTargetException e1) {
                    // This wraps an exception thrown inside TVCommonLog.d itself; the message
                    // still reaches android.util.Log.
                    Log.d(tag, "d InvocationTargetException e1:" + e1);
                    Log.d(tag, msg);
                }
            } catch (NoSuchMethodException e) {
                Log.d(tag, "d NoSuchMethodException e1:" + e);
                Log.d(tag, msg);
            }
        }
    }

    /**
     * Same routing as d, at info level.
     */
    public static void i(String tag, String msg) {
        if (mOnProjectionLogListener != null) {
            mOnProjectionLogListener.i(tag, msg);
            return;
        }

        if (TVCommonLogStatus == -1) {
            checkTVCommonLog();
        }

        if (TVCommonLogStatus == 0) {
            Log.i(tag, msg);
        } else if (TVCommonLogClass != null) {
            try {
                Method method = TVCommonLogClass.getMethod("i", java.lang.String.class, java.lang.String.class);
                method.setAccessible(true);
                try {
                    method.invoke(new Object(), tag, msg);
                } catch (IllegalAccessException e1) {
                    Log.i(tag, "i IllegalAccessException e1:" + e1);
                    Log.i(tag, msg);
                } catch (IllegalArgumentException e1) {
                    Log.i(tag, "i IllegalArgumentException e1:" + e1);
                    Log.i(tag, msg);
                } catch (InvocationTargetException e1) {
                    Log.i(tag, "i InvocationTargetException e1:" + e1);
                    Log.i(tag, msg);
                }
            } catch (NoSuchMethodException e) {
                Log.i(tag, "i NoSuchMethodException e1:" + e);
                Log.i(tag, msg);
            }

        }
    }

    /**
     * Same routing as d, at error level.
     */
    public static void e(String tag, String msg) {
        if (mOnProjectionLogListener != null) {
            mOnProjectionLogListener.e(tag, msg);
            return;
        }
        if (TVCommonLogStatus == -1) {
            checkTVCommonLog();
        }

        if (TVCommonLogStatus == 0) {
            Log.e(tag, msg);
        } else if (TVCommonLogClass != null) {
            try {
                Method method = TVCommonLogClass.getMethod("e", java.lang.String.class, java.lang.String.class);
                method.setAccessible(true);
                try {
                    method.invoke(new Object(), tag, msg);
                } catch (IllegalAccessException e1) {
                    Log.e(tag, "e IllegalAccessException e1:" + e1);
                    Log.e(tag, msg);
                } catch (IllegalArgumentException e1) {
                    Log.e(tag, "e IllegalArgumentException e1:" + e1);
                    Log.e(tag, msg);
                } catch (InvocationTargetException e1) {
                    Log.e(tag, "e InvocationTargetException e1:" + e1);
                    Log.e(tag, msg);
                }
            } catch (NoSuchMethodException e) {
                Log.e(tag, "e NoSuchMethodException e1:" + e);
                Log.e(tag, msg);
            }
        }
    }
}

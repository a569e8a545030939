/*
 * Reads and writes long and boolean values in one shared-preferences file named after the package
 * plus _multi_preferences. Getters return the default and setters return false when the context is
 * null, the key is null or empty, or the preferences call throws, in which case the message is
 * logged; callers cannot tell a stored default from a failure.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

public class PreferenceUtils {
    public static long getMultiLong(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // A key stored with another type makes getLong throw ClassCastException, which is
            // caught here and yields the default.
            return getMultiPreferences(context).getLong(key, defaultValue);
        } catch (Exception e) {
            TVCommonLog.e("DefaultPreferenceUtils", "getMultiValue  Exception = " + e.getMessage());
            return defaultValue;
        }
    }

    private static SharedPreferences getMultiPreferences(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS, which has the platform reload the file when
        // another process has changed it; the name is fixed per package, so every caller shares
        // the same file.
        return context.getSharedPreferences(context.getPackageName() + "_multi_preferences", 4);
    }

    public static boolean setMultiLong(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // commit writes to disk before returning and reports whether it succeeded, so this
            // blocks the calling thread.
            return getMultiPreferences(context).edit().putLong(key, value).commit();
        } catch (Exception e) {
            TVCommonLog.e("DefaultPreferenceUtils", "setMultiValue  Exception = " + e.getMessage());
            return false;
        }
    }

    public static boolean getMultiBoolean(Context context, String key, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // As with getLong, a value stored under another type throws ClassCastException here
            // and the default is returned.
            return getMultiPreferences(context).getBoolean(key, defaultValue);
        } catch (Exception e) {
            TVCommonLog.e("DefaultPreferenceUtils", "getMultiValue  Exception = " + e.getMessage());
            return defaultValue;
        }
    }

    public static boolean setMultiBoolean(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            return getMultiPreferences(context).edit().putBoolean(key, value).commit();
        } catch (Exception e) {
            TVCommonLog.e("DefaultPreferenceUtils", "setMultiValue  Exception = " + e.getMessage());
            return false;
        }
    }
}

package com.tencent.qqlive.utils.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps what a push asked of the logs until it is done: the log type to upload (cleared once
 * uploaded), and the log level, which lapses a day after it was set.
 */
public class LogUploadSetting {

    private static final String PREFS = "log_upload_setting";
    private static final String KEY_LOG_TYPE = "log_type";
    private static final String KEY_LOG_LEVEL = "log_level";
    private static final String KEY_LOG_LEVEL_TIME = "log_level_time";
    private static final long LOG_LEVEL_LIFETIME_MS = 24 * 60 * 60 * 1000L;
    private static final int MAX_LEVEL = 60;

    private LogUploadSetting() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setLogType(Context context, int logType) {
        prefs(context).edit().putInt(KEY_LOG_TYPE, logType).apply();
    }

    public static boolean hasLogType(Context context) {
        return prefs(context).contains(KEY_LOG_TYPE);
    }

    public static int getLogType(Context context) {
        return prefs(context).getInt(KEY_LOG_TYPE, 0);
    }

    public static void clearLogType(Context context) {
        prefs(context).edit().remove(KEY_LOG_TYPE).apply();
    }

    public static void setLogLevel(Context context, int logLevel) {
        prefs(context).edit().putInt(KEY_LOG_LEVEL, logLevel)
                .putLong(KEY_LOG_LEVEL_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean hasLogLevel(Context context) {
        return prefs(context).contains(KEY_LOG_LEVEL);
    }

    public static int getLogLevel(Context context) {
        return prefs(context).getInt(KEY_LOG_LEVEL, 0);
    }

    public static void clearLogLevel(Context context) {
        prefs(context).edit().remove(KEY_LOG_LEVEL).remove(KEY_LOG_LEVEL_TIME).apply();
    }

    /** True when a level is set and a day has passed since. */
    public static boolean isLogLevelExpired(Context context) {
        return hasLogLevel(context)
                && System.currentTimeMillis() - prefs(context).getLong(KEY_LOG_LEVEL_TIME, 0) > LOG_LEVEL_LIFETIME_MS;
    }

    /** A pushed level 1 to 6 (error to verbose) as TVCommonLog's level, 10 to 60. */
    public static int mapLogTypeToLevel(int logType) {
        return Math.max(0, Math.min(MAX_LEVEL, logType * 10));
    }
}

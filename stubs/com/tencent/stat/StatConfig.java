/*
 * Stand-in for the stats SDK's (MTA) settings, which can't be had here: holds the settings that
 * the app gives; StatService reads the report address, the app key and whether it is on.
 */
package com.tencent.stat;

import android.content.Context;

import com.tencent.mid.api.MidService;

import java.util.Properties;

public class StatConfig {
    private static volatile String sReportUrl;
    private static volatile String sAppKey;
    private static volatile String sInstallChannel;
    private static volatile String sCustomUserId;
    private static volatile boolean sEnabled = true;
    private static volatile StatReportStrategy sStrategy = StatReportStrategy.APP_LAUNCH;
    /** Properties that the report server hands out; none are handed out here. */
    private static final Properties CUSTOM = new Properties();

    public static String getCustomProperty(String key) {
        return CUSTOM.getProperty(key);
    }

    public static String getCustomProperty(String key, String defaultValue) {
        return CUSTOM.getProperty(key, defaultValue);
    }

    public static String getMid(Context context) {
        return MidService.getMid(context);
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static void setAppKey(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static String getAppKey(Context context) {
        return sAppKey;
    }

    public static void setInstallChannel(String channel) {
        sInstallChannel = channel;
    }

    public static void setInstallChannel(Context context, String channel) {
        sInstallChannel = channel;
    }

    public static String getInstallChannel() {
        return sInstallChannel;
    }

    public static void setCustomUserId(Context context, String userId) {
        sCustomUserId = userId;
    }

    public static String getCustomUserId() {
        return sCustomUserId;
    }

    public static void setStatReportUrl(String url) {
        sReportUrl = url;
    }

    public static String getStatReportUrl() {
        return sReportUrl;
    }

    public static void setEnableStatService(boolean enable) {
        sEnabled = enable;
    }

    public static boolean isEnableStatService() {
        return sEnabled;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        sStrategy = strategy;
    }

    /**
     * These setters keep nothing in this stub, so exception catching, debug output, event limits,
     * send periods and call limits have no effect; in MTA they change how events are caught and
     * sent.
     */
    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setEnableConcurrentProcess(boolean enable) {
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setMaxStoreEventCount(int count) {
    }

    public static void setMaxBatchReportCount(int count) {
    }

    public static void setMaxParallelTimmingEvents(int count) {
    }

    public static void setMaxSendRetryCount(int count) {
    }

    public static void setMaxSessionStatReportCount(int count) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }

    public static void setNumOfMethodsCalledLimit(int count, long millis) {
    }
}

/*
 * Stand-in for the media player SDK's entry point (outside code): its set-up calls, its log
 * listeners, and the factory of players.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TVK_SDKMgr {
    public static final String SDK_VERSION = "standin-1.0";

    private static final TVK_ProxyFactory FACTORY = new TVK_ProxyFactory();
    private static OnLogListener sLogListener;
    private static OnLogReportListener sLogReportListener;
    private static boolean sDebug;
    /** The SDK's hosts, a JSON object; vod_host names the server of the play addresses. */
    private static String sVodHost;

    private TVK_SDKMgr() {
    }

    public static TVK_ProxyFactory getProxyFactory() {
        return FACTORY;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPlatform() {
        return "android";
    }

    public static void setDebugEnable(boolean enable) {
        sDebug = enable;
    }

    public static void setHostConfigBeforeInitSDK(String hostConfig) {
        if (hostConfig == null) {
            return;
        }
        try {
            sVodHost = new JSONObject(hostConfig).optString("vod_host", null);
        } catch (JSONException e) {
            log("e", "TVK_SDKMgr", "host config unreadable: " + e);
        }
    }

    /** The host of the play addresses, or null when the app gave none. */
    static String getVodHost() {
        return sVodHost;
    }

    /**
     * In this stub the call only logs the guid and ignores the context, app key and qq, whereas
     * the SDK's own init call sets the SDK up with them.
     */
    public static void initSdkWithGuid(Context context, String appKey, String qq, String guid) {
        log("i", "TVK_SDKMgr", "initSdkWithGuid guid=" + guid);
    }

    public static void setOnLogListener(OnLogListener listener) {
        sLogListener = listener;
    }

    public static void setOnLogReportListener(OnLogReportListener listener) {
        sLogReportListener = listener;
    }

    /** Hands a log line to the project's log listener, if any. */
    static void log(String level, String tag, String msg) {
        OnLogListener l = sLogListener;
        if (l == null) {
            return;
        }
        if ("e".equals(level)) {
            l.e(tag, msg);
        } else if ("w".equals(level)) {
            l.w(tag, msg);
        } else if (sDebug) {
            l.i(tag, msg);
        }
    }

    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }

    public interface OnLogReportListener {
        void onLogReport(Map<String, String> params);
    }
}

/*
 * Measures page render timings as sessions held in a static map from a random session id to
 * SystemStats. startReportTimeTag records the start time t0 and returns the id. The
 * putReportTimeTag methods store elapsed offsets t1 to t3 from t0, and setReportTimeCache collects
 * cache flags. endReportTimeTag checks the offsets, reports them through StatUtil and drops the
 * session. Most steps come in two forms: one finds the first session whose page and channel match,
 * the other takes the session id and also relabels the session's page and channel.
 */
package com.tencent.qqlive.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class RenderTimeUtil {
    public static final String PAGE_ID_APP_SART = "APPSTART";

    public static final String PAGE_ID_H5_SART = "H5START";
    private static final String TAG = "RenderTimeUtil";
    /**
     * Keyed by sessionId. Each value's sessionId equals its key, which lets the page/channel
     * lookups remove an entry through that field.
     */
    private static Map<String, SystemStats> sRenderTimeMap = new HashMap();
    /**
     * Five minutes in milliseconds. Any offset t1 to t3 above it, or negative, makes
     * endReportTimeTag discard the session without reporting.
     */
    private static final long MAX_TIME = 300000L;

    /**
     * Linear scan returning the session id of the first entry whose page and channel both equal
     * the arguments, or an empty string when none does. When several sessions match, HashMap
     * iteration order decides which one wins. str must not be null, since str.equals is called on
     * it.
     */
    public static String getReportTimeTagSession(String str, String str2) {
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    return systemStats.sessionId;
                }
            }
        }
        return "";
    }

    /**
     * Null or empty ids are stored as "", so a later lookup that also normalises to "" can match
     * them.
     */
    public static String startReportTimeTag(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        // Replaces at most one earlier session for the same page and channel per call.
        String reportTimeTagSession = getReportTimeTagSession(str, str2);
        if (!TextUtils.isEmpty(reportTimeTagSession)) {
            sRenderTimeMap.remove(reportTimeTagSession);
        }
        SystemStats systemStats = new SystemStats();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // later differences against t0 stay meaningful.
        systemStats.t0 = SystemClock.elapsedRealtime();
        systemStats.pageId = str;
        systemStats.channelId = str2;
        String uuid = UUID.randomUUID().toString();
        systemStats.sessionId = uuid;
        sRenderTimeMap.put(uuid, systemStats);
        TVCommonLog.i(TAG, "startReportTimeTag sRenderTimeMap size = " + sRenderTimeMap.size() + " pageId = " + str + " channelId = " + str2 + " nowTime = " + systemStats.t0);
        return uuid;
    }

    /**
     * Relabels a session, for example one started before its page was known, so the page/channel
     * forms of later calls can find it. An empty page id leaves the session unchanged.
     */
    public static void setReportTimePage(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str2)) {
            TVCommonLog.i(TAG, "setReportTimePage return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        SystemStats systemStats = sRenderTimeMap.get(str);
        if (systemStats != null) {
            systemStats.channelId = str3;
            systemStats.pageId = str2;
            return;
        }
        TVCommonLog.i(TAG, "setReportTimePage data = null!! ");
    }

    /**
     * Stores t1 as milliseconds since t0 on the first session matching page and channel, and
     * overwrites any earlier t1. Nothing happens when no session matches.
     */
    public static void putReportTimeTagOne(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            TVCommonLog.i(TAG, "putReportTimeTagOne return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    systemStats.t1 = elapsedRealtime - systemStats.t0;
                    TVCommonLog.i(TAG, "putReportTimeTagOne pageId = " + str + " channelId = " + str2 + " time = " + elapsedRealtime);
                    return;
                }
            }
        }
    }

    /**
     * Session-id form: moves the session to the given page and channel before stamping t1.
     */
    public static void putReportTimeTagOne(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str2)) {
            TVCommonLog.i(TAG, "putReportTimeTagOne return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        SystemStats systemStats = sRenderTimeMap.get(str);
        if (systemStats != null) {
            systemStats.pageId = str2;
            systemStats.channelId = str3;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            systemStats.t1 = elapsedRealtime - systemStats.t0;
            TVCommonLog.i(TAG, "putReportTimeTagOne pageId = " + str2 + " channelId = " + str3 + " time = " + elapsedRealtime);
        }
    }

    /**
     * Appends a cache state to the first matching session. endReportTimeTag later reports 0 if any
     * appended value is 0.
     */
    public static void setReportTimeCache(String str, String str2, int i) {
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    systemStats.cacheList.add(Integer.valueOf(i));
                    TVCommonLog.i(TAG, "setReportTimeCache pageId = " + systemStats.pageId + " channelId = " + systemStats.channelId + " cache = " + i);
                    return;
                }
            }
        }
    }

    /**
     * Session-id form of the same append; an unknown id is ignored.
     */
    public static void setReportTimeCache(String str, int i) {
        SystemStats systemStats = sRenderTimeMap.get(str);
        if (systemStats != null) {
            systemStats.cacheList.add(Integer.valueOf(i));
            TVCommonLog.i(TAG, "setReportTimeCache pageId = " + systemStats.pageId + " channelId = " + systemStats.channelId + " cache = " + i);
        }
    }

    /**
     * Same lookup as tag one, but stamps t2.
     */
    public static void putReportTimeTagTwo(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            TVCommonLog.i(TAG, "putReportTimeTagTwo return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    systemStats.t2 = elapsedRealtime - systemStats.t0;
                    TVCommonLog.i(TAG, "putReportTimeTagTwo pageId = " + str + " channelId = " + str2 + " time = " + elapsedRealtime);
                    return;
                }
            }
        }
    }

    /**
     * Session-id form: relabels the session and stamps t2.
     */
    public static void putReportTimeTagTwo(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str2)) {
            TVCommonLog.i(TAG, "putReportTimeTagTwo return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        SystemStats systemStats = sRenderTimeMap.get(str);
        if (systemStats != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            systemStats.pageId = str2;
            systemStats.channelId = str3;
            systemStats.t2 = elapsedRealtime - systemStats.t0;
            TVCommonLog.i(TAG, "putReportTimeTagTwo pageId = " + str2 + " channelId = " + str3 + " time = " + elapsedRealtime);
        }
    }

    /**
     * Stamps t3. For the app start page t1 is subtracted, so t3 counts from tag one instead of t0.
     * Example: t0 at 1000 ms and tag one at 1400 give t1 = 400; tag three at 2500 gives t3 = 1500
     * − 400 = 1100.
     */
    public static void putReportTimeTagThree(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            TVCommonLog.i(TAG, "putReportTimeTagThree return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    systemStats.t3 = elapsedRealtime - systemStats.t0;
                    if (PAGE_ID_APP_SART.equals(str)) {
                        systemStats.t3 -= systemStats.t1;
                    }
                    TVCommonLog.i(TAG, "putReportTimeTagThree pageId = " + str + " channelId = " + str2 + " time = " + elapsedRealtime);
                    return;
                }
            }
        }
    }

    /**
     * Reports and removes the first session matching page and channel.
     */
    public static void endReportTimeTag(String str, String str2) {
        int i;
        if (TextUtils.isEmpty(str)) {
            TVCommonLog.i(TAG, "endReportTimeTag return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        if (!sRenderTimeMap.isEmpty()) {
            for (String str3 : sRenderTimeMap.keySet()) {
                SystemStats systemStats = sRenderTimeMap.get(str3);
                if (systemStats != null && str.equals(systemStats.pageId) && str2.equals(systemStats.channelId)) {
                    // A session failing this range check is removed without any report, so a later
                    // end call for the same page finds nothing.
                    if (systemStats.t1 < 0 || systemStats.t1 > MAX_TIME || systemStats.t2 < 0 || systemStats.t2 > MAX_TIME || systemStats.t3 < 0 || systemStats.t3 > MAX_TIME) {
                        // Each removal is followed by an immediate return, so iteration over the
                        // key set never continues after the map has changed.
                        sRenderTimeMap.remove(systemStats.sessionId);
                        return;
                    }
                    Properties properties = new Properties();
                    properties.put("page_id", systemStats.pageId);
                    properties.put("channel_id", systemStats.channelId);
                    // This value is overwritten below by the computed cache flag, and only the
                    // computed flag is reported.
                    properties.put("cache", systemStats.cache);
                    properties.put("t1", Long.valueOf(systemStats.t1));
                    properties.put("t2", Long.valueOf(systemStats.t2));
                    properties.put("t3", Long.valueOf(systemStats.t3));
                    properties.put("t4", Long.valueOf(systemStats.t4));
                    properties.put("t5", Long.valueOf(systemStats.t5));
                    // 1 unless some recorded cache state is 0
                    if (systemStats.cacheList != null) {
                        int i2 = 0;
                        while (true) {
                            if (i2 >= systemStats.cacheList.size()) {
                                i = 1;
                                break;
                            } else if (systemStats.cacheList.get(i2).intValue() == 0) {
                                i = 0;
                                break;
                            } else {
                                i2++;
                            }
                        }
                    } else {
                        i = 1;
                    }
                    properties.put("cache", i + "");
                    TVCommonLog.i(TAG, "endReportTimeTag data: data.t0 = " + systemStats.t0 + ", data.t1 = " + systemStats.t1 + ", data.t2 = " + systemStats.t2 + ", data.t3 = " + systemStats.t3);
                    TVCommonLog.i(TAG, "endReportTimeTag props = " + properties.toString());
                    StatUtil.reportRenderTimeEvent(properties);
                    sRenderTimeMap.remove(systemStats.sessionId);
                    return;
                }
            }
        }
    }

    /**
     * Session-id form: reports str2 and str3 as page and channel instead of the stored values, and
     * logs when the id is unknown.
     */
    public static void endReportTimeTag(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str2)) {
            TVCommonLog.i(TAG, "endReportTimeTag return : pageId is empty!!");
            return;
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        SystemStats systemStats = sRenderTimeMap.get(str);
        if (systemStats != null) {
            if (systemStats.t1 < 0 || systemStats.t1 > MAX_TIME || systemStats.t2 < 0 || systemStats.t2 > MAX_TIME || systemStats.t3 < 0 || systemStats.t3 > MAX_TIME) {
                sRenderTimeMap.remove(systemStats.sessionId);
                return;
            }
            Properties properties = new Properties();
            properties.put("page_id", str2);
            properties.put("channel_id", str3);
            properties.put("cache", systemStats.cache);
            properties.put("t1", Long.valueOf(systemStats.t1));
            properties.put("t2", Long.valueOf(systemStats.t2));
            properties.put("t3", Long.valueOf(systemStats.t3));
            properties.put("t4", Long.valueOf(systemStats.t4));
            properties.put("t5", Long.valueOf(systemStats.t5));
            // 1 unless some recorded cache state is 0
            int i = 1;
            if (systemStats.cacheList != null) {
                int i2 = 0;
                while (true) {
                    if (i2 >= systemStats.cacheList.size()) {
                        break;
                    } else if (systemStats.cacheList.get(i2).intValue() == 0) {
                        i = 0;
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            properties.put("cache", i + "");
            TVCommonLog.i(TAG, "endReportTimeTag data: data.t0 = " + systemStats.t0 + ", data.t1 = " + systemStats.t1 + ", data.t2 = " + systemStats.t2 + ", data.t3 = " + systemStats.t3);
            TVCommonLog.i(TAG, "endReportTimeTag props = " + properties.toString());
            StatUtil.reportRenderTimeEvent(properties);
            // str is the session id, since the entry was found under this key.
            sRenderTimeMap.remove(str);
            return;
        }
        TVCommonLog.i(TAG, "endReportTimeTag data = null!! ");
    }
}

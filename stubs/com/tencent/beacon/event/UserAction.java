/*
 * Stand-in for the analytics SDK (beacon), which can't be had here: keeps the settings that the
 * app gives and, on init, starts the tree's ActivityTracker on the Application. It uploads nothing.
 */
package com.tencent.beacon.event;

import android.app.Application;
import android.content.Context;

import com.tencent.beacon.core.storage.ActivityTracker;

import java.util.Map;

public final class UserAction {
    public static Context mContext;
    private static String sAppkey;
    private static String sUserId;
    private static String sReportDomain;

    /**
     * Both arguments are ignored in this stub, so no SDK logging is switched on. In beacon's
     * UserAction, the first flag turns its logging on.
     */
    public static void setLogAble(boolean enable, boolean closeAsyncStrategy) {
    }

    public static void setAppkey(String appkey) {
        sAppkey = appkey;
    }

    public static String getAppkey() {
        return sAppkey;
    }

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static String getUserID() {
        return sUserId;
    }

    public static void setReportDomain(String policyDomain, String reportDomain) {
        sReportDomain = reportDomain;
    }

    /** The upload address on the report domain, or null while none is set. */
    public static String getReportUrl() {
        return sReportDomain == null || sReportDomain.isEmpty() ? null : "http://" + sReportDomain + "/analytics/upload";
    }

    /** Nothing is uploaded, so the extra information goes nowhere. */
    public static void setAdditionalInfo(Map<String, String> info) {
    }

    public static boolean initUserAction(Context context) {
        if (mContext != null) {
            return true;
        }
        mContext = context.getApplicationContext();
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        return true;
    }
}

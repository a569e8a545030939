/*
 * Stand-in for the player SDK's stats settings (omg.stat), which can't be had here: holds the
 * report address that the app sets and gives the device's MID.
 */
package com.tencent.omg.stat;

import android.content.Context;

import com.tencent.mid.api.MidService;

public class StatConfig {
    private static volatile String sReportUrl;

    public static String getMid(Context context) {
        return MidService.getMid(context);
    }

    public static void setStatReportUrl(String url) {
        sReportUrl = url;
    }
}

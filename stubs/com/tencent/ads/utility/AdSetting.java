/*
 * Stand-in for the ads SDK's settings (com.tencent.ads.utility): no ads are served here; it keeps
 * the log switch that the app sets.
 */
package com.tencent.ads.utility;

public final class AdSetting {
    private static boolean sAdLog;

    private AdSetting() {
    }

    public static void enableAdLog(boolean enable) {
        sAdLog = enable;
    }
}

/*
 * Stand-in for the stats SDK's (MTA) send strategies, which can't be had here; StatService sends
 * each event as it comes, whatever strategy is set.
 */
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT(1), ONLY_WIFI(2), BATCH(3), APP_LAUNCH(4), DEVELOPER(5), PERIOD(6), ONLY_WIFI_NO_CACHE(7);

    private final int mValue;

    StatReportStrategy(int value) {
        mValue = value;
    }

    /** The strategy with the given number, or null. */
    public static StatReportStrategy getStatReportStrategy(int value) {
        for (StatReportStrategy s : values()) {
            if (s.mValue == value) {
                return s;
            }
        }
        return null;
    }
}

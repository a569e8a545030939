/*
 * Static holder of volatile fields, so a value set on one thread is seen by the next read on
 * another. The defaults are an empty domain, PASSIVE mode, debug off and a log size of 4096.
 */
package com.tencent.oma.push.guid;

/**
 * Settings of the guid SDK, read when GuidClient is initialised: the guid server's domain, the
 * running mode, debug logging and the size of a log file.
 */
public final class GuidConfig {

    private static volatile String guidDomain = "";
    private static volatile Mode runningMode = Mode.PASSIVE;
    private static volatile boolean debugEnable = false;
    private static volatile long maxLogFileSize = 4 * 1024L;

    private GuidConfig() {
    }

    public static String getGuidDomain() {
        return guidDomain;
    }

    /**
     * Stored as given, with no check.
     */
    public static void setGuidDomain(String domain) {
        guidDomain = domain;
    }

    public static Mode getRunningMode() {
        return runningMode;
    }

    public static void setRunningMode(Mode mode) {
        runningMode = mode;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static long getMaxLogFileSize() {
        return maxLogFileSize;
    }

    public static void setMaxLogFileSize(long size) {
        maxLogFileSize = size;
    }
}

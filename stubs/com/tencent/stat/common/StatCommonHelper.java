/*
 * Stand-in for the stats SDK's (MTA) helpers: only the shared logger is called.
 */
package com.tencent.stat.common;

public class StatCommonHelper {
    private static final StatLogger LOGGER = new StatLogger("MtaSDK");

    public static StatLogger getLogger() {
        return LOGGER;
    }
}

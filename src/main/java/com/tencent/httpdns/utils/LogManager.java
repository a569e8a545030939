/*
 * Holds the shared LogCallback, defaulting to logcat; setLogPrinter ignores null, so it cannot
 * clear the printer.
 */
package com.tencent.httpdns.utils;

import com.tencent.httpdns.LogCallback;

public class LogManager {
    public static LogCallback logPrinter = new DefaultLogPrinter();

    public static void setLogPrinter(LogCallback logPrinter) {
        if (logPrinter == null) {
            return;
        }
        LogManager.logPrinter = logPrinter;
    }
}

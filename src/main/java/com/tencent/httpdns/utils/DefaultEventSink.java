/*
 * Fallback Reporter that prints each event through LogManager.logPrinter as one message of error
 * code, detail and properties; the event argument itself is not printed.
 */
package com.tencent.httpdns.utils;

import com.tencent.httpdns.Reporter;

import java.util.Properties;

final class DefaultEventSink implements Reporter {
    @Override
    public void report(int level, String category, int error, String detail, String event, Properties properties) {
        LogManager.logPrinter.log(level, category, "errcode:" + error + '\n' + detail + "\n" + "properties: " + properties);
    }
}

/*
 * Log calls format only for entries headed for the file; DefaultFormatter adapts it to log2's
 * LogFormatter2.
 */
package com.tencent.oma.log.util;

import android.content.Context;

import com.tencent.oma.log2.LogFormatter2;

/**
 * Turns one entry into the line that the log file gets.
 */
public interface LogFormatter {

    String format(Log.LEVEL level, String tag, String message, Throwable t);

    /** The line of log2's formatter: network, time, level and message, split by '|'. */
    class DefaultFormatter implements LogFormatter {
        private final LogFormatter2 formatter;

        public DefaultFormatter(Context context) {
            // Built once from the context and reused for every entry.
            formatter = new LogFormatter2(context);
        }

        @Override
        public String format(Log.LEVEL level, String tag, String message, Throwable t) {
            // Passes the log2 level tied to the LEVEL, so both logs agree on priority and label.
            return formatter.format(level.level, tag, message, t);
        }
    }
}

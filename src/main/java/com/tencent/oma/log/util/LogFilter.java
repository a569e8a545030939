/*
 * Filters run in log after the console output, so they shape only the file; LevelFilter drops by
 * level.
 */
package com.tencent.oma.log.util;

/**
 * Decides which entries stay out of the log files: filter returns true to drop one.
 */
public interface LogFilter {

    boolean filter(Log.LEVEL level, String tag, String message);

    /** Drops the entries below a level. */
    class LevelFilter implements LogFilter {
        private final Log.LEVEL minLevel;

        public LevelFilter(Log.LEVEL minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public boolean filter(Log.LEVEL level, String tag, String message) {
            // Enum order is VERBOSE < DEBUG < INFO < WARN < ERROR; with minLevel INFO, VERBOSE and
            // DEBUG are dropped and INFO is kept.
            return level.ordinal() < minLevel.ordinal();
        }
    }
}

/*
 * Drops any entry whose level priority is below the minimum given at construction.
 */
package com.tencent.oma.log2;

import java.security.InvalidParameterException;

/**
 * 日志级别过滤器
 */

public final class LevelFilter extends LogFilter2 {

    private LogLevel minLevel = null;

    public LevelFilter(LogLevel minLevel) {
        if (minLevel == null) {
            throw new InvalidParameterException("level is null or not valid.");
        }
        this.minLevel = minLevel;
    }

    @Override
    public final boolean filter(LogLevel level, String tag, String message) {
        // Priorities follow android.util.Log, so with minimum WARN (5) an INFO entry (4) is
        // dropped while WARN and ERROR pass.
        if (level.priority < minLevel.priority) {
            return true;
        }
        return false;
    }
}

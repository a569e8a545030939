/*
 * Subclasses decide from the level, tag and message alone.
 */
package com.tencent.oma.log2;

/**
 * A file-log filter of Logger: filter returns true to drop the entry.
 */
public abstract class LogFilter2 {

    public abstract boolean filter(LogLevel level, String tag, String message);
}

/*
 * Log severities that pair each android.util.Log priority with the label written to file lines;
 * VERBOSE is labelled TRACE and ASSERT is labelled FATAL.
 */
package com.tencent.oma.log2;

public enum LogLevel {
    VERBOSE(android.util.Log.VERBOSE, "TRACE"),
    DEBUG(android.util.Log.DEBUG, "DEBUG"),
    INFO(android.util.Log.INFO, "INFO"),
    WARN(android.util.Log.WARN, "WARN"),
    ERROR(android.util.Log.ERROR, "ERROR"),
    ASSERT(android.util.Log.ASSERT, "FATAL"),;

    final String label;
    final int priority;

    private LogLevel(final int priority, final String label) {
        this.priority = priority;
        this.label = label;
    }

    /**
     * Returns a fresh array of the constants in declaration order, lowest priority first.
     */
    public static LogLevel[] copyValues() {
        return values().clone();
    }

    public int getPriority() {
        return priority;
    }

    private String getLabel() {
        return label;
    }

    /**
     * Enum.valueOf matches the constant name, not the label, and throws for an unknown name.
     */
    private static LogLevel fromName(String name) {
        return Enum.valueOf(LogLevel.class, name);
    }
}

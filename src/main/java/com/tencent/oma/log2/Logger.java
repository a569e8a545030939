package com.tencent.oma.log2;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.oma.log2.file.RollingFileWriter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志输出类
 */

public final class Logger {
    // 未使用的保留值
    private static int reservedThree = 3;
    private static int reservedTwo = 2;
    private static int reservedZero = 0;
    private static int reservedOne = 1;
    private static String defaultTag = "";
    private static boolean enabled = true;
    private static boolean consoleEnabled = true;
    /**
     * File output is off by default. Turning it on needs enableFileLogging(), and also setLogDir()
     * and setFormatter() before the first log call.
     */
    private static boolean fileEnabled = false;
    private static RollingFileWriter2 fileWriter = null;
    private static LogFormatter2 formatter = null;
    private static List<LogFilter2> filters = null;
    /**
     * Defaults handed to the rolling writer: each file holds up to 4096 bytes and 2 files are
     * kept.
     */
    private static final long DEFAULT_MAX_FILE_SIZE = 4096L; // 4KB
    private static final int DEFAULT_MAX_FILE_COUNT = 2; // 2 file
    /**
     * maxFileSize, maxFileCount and logDir are read only when the file writer is first created.
     * Changing them after the first file write has no effect.
     */
    private static volatile long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    private static volatile int maxFileCount = DEFAULT_MAX_FILE_COUNT;
    private static volatile String logDir = null;

    /**
     * 设置默认的TAG, 当log接口没有传入TAG时，会自动使用defaultTag
     *
     * @param tag 默认TAG
     */
    public static void setDefaultTag(String tag) {
        defaultTag = tag;
    }

    /**
     * 启用日志
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * 启用文件日志
     */
    public static void enableFileLogging() {
        fileEnabled = true;
    }

    /**
     * 设置日志文件存储的路径
     *
     * @param dir
     */
    public static void setLogDir(String dir) {
        // Must be set before the first file write. A null dir makes writer creation fail, and that
        // switches all logging off.
        logDir = dir;
    }

    /**
     * 设置文件日志格式化对象
     *
     * @param formatter
     */
    public static void setFormatter(LogFormatter2 formatter) {
        Logger.formatter = formatter;
    }

    /**
     * 设置控制台输出状态
     *
     * @param boo false : 不在控制台输出
     */
    public static void setConsoleEnabled(boolean boo) {
        consoleEnabled = boo;
    }

    /**
     * 设置文件日志输出大小限制
     *
     * @param max
     */
    public static void setMaxFileSize(long max) {
        maxFileSize = max;
    }

    /**
     * 设置文件日志备份数目
     *
     * @param max
     */
    private static void setMaxFileCount(int max) {
        maxFileCount = max;
    }

    /**
     * Verbose 类型日志输出接口
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void verbose(String tag, String message, Throwable t) {
        log(LogLevel.VERBOSE, tag, message, t);
    }

    /**
     * Verbose 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     */
    private static void verbose(String message) {
        verbose(null, message);
    }

    /**
     * Verbose 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void verbose(String tag, String message) {
        log(LogLevel.VERBOSE, tag, message, null);
    }

    /**
     * Verbose 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void verbose(String message, Throwable t) {
        verbose(null, message, t);
    }

    /**
     * Debug 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message
     */
    public static void debug(String message) {
        debug(null, message);
    }

    /**
     * Debug 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void debug(String tag, String message) {
        log(LogLevel.DEBUG, tag, message, null);
    }

    /**
     * Debug 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void debug(String tag, String message, Throwable t) {
        log(LogLevel.DEBUG, tag, message, t);
    }

    /**
     * Debug 类型日志输出接口，未指定tag
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    public static void debug(String message, Throwable t) {
        debug(null, message, t);
    }

    /**
     * Info 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     */
    public static void info(String message) {
        info(null, message);
    }

    /**
     * Info 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void info(String tag, String message) {
        log(LogLevel.INFO, tag, message, null);
    }

    /**
     * Info 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void info(String tag, String message, Throwable t) {
        log(LogLevel.INFO, tag, message, t);
    }

    /**
     * Info 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void info(String message, Throwable t) {
        info(null, message, t);
    }

    /**
     * Warn 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     */
    private static void warn(String message) {
        warn((String) null, message);
    }

    /**
     * Warn 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void warn(String tag, String message) {
        log(LogLevel.WARN, tag, message, null);
    }

    /**
     * Warn 类型日志输出接口
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void warn(String message, Throwable t) {
        warn(null, message, t);
    }

    /**
     * Warn 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void warn(String tag, String message, Throwable t) {
        log(LogLevel.WARN, tag, message, t);
    }

    /**
     * Warn 类型日志输出接口
     *
     * @param t 发生的异常
     */
    private static void warn(Throwable t) {
        log(LogLevel.WARN, null, null, t);
    }

    /**
     * Error 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 日志内容
     */
    public static void error(String message) {
        error((String) null, message);
    }

    /**
     * Error 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void error(String tag, String message) {
        log(LogLevel.ERROR, tag, message, null);
    }

    /**
     * Error 类型日志输出接口
     *
     * @param message 错误信息
     * @param t       抛出的异常
     */
    public static void error(String message, Throwable t) {
        error((String) null, message, t);
    }

    /**
     * Error 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void error(String tag, String message, Throwable t) {
        log(LogLevel.ERROR, tag, message, t);
    }

    /**
     * Assert 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 日志内容
     */
    private static void wtf(String message) {
        wtf((String) null, message);
    }

    /**
     * Assert 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     */
    private static void wtf(String tag, String message) {
        log(LogLevel.ASSERT, tag, message, null);
    }

    /**
     * Assert 类型日志输出接口，未指定tag，将使用默认tag
     *
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void wtf(String message, Throwable t) {
        log(LogLevel.ASSERT, null, message, t);
    }

    /**
     * Assert 类型日志输出接口
     *
     * @param tag     外部传入标识
     * @param message 输出内容
     * @param t       发生的异常
     */
    private static void wtf(String tag, String message, Throwable t) {
        log(LogLevel.ASSERT, tag, message, t);
    }

    /**
     * Assert 类型日志输出接口
     *
     * @param t 发生的异常
     */
    private static void wtf(Throwable t) {
        log(LogLevel.ASSERT, null, null, t);
    }

    /**
     * 添加日志过滤器
     *
     * @param filter
     * @return 日志过滤器添加成功返回true，否则返回false
     */
    public static boolean addFilter(LogFilter2 filter) {
        // Filters only affect file output; logcat output is never filtered. Duplicates are
        // detected by class name, so a second filter of the same class is rejected even with other
        // settings, e.g. two LevelFilter instances with different levels.
        if (filters == null) {
            filters = new ArrayList<LogFilter2>();
        }
        for (LogFilter2 f : filters) {
            if (filter.getClass().getName().equals(f.getClass().getName())) {
                return false;
            }
        }
        filters.add(filter);
        return true;
    }

    /**
     * 移除日志过滤器
     *
     * @param filter
     */
    private static void removeFilter(LogFilter2 filter) {
        if (filter == null || filters == null || filters.isEmpty() || !filters.contains(filter)) {
            return;
        }
        filters.remove(filter);
    }

    /**
     * 清空日志过滤器
     */
    private static void clearFilters() {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        filters.clear();
    }

    private static int println(int priority, String tag, String message) {
        return android.util.Log.println(priority, tag, message);
    }

    private static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    private static String stackTraceToString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }

    private static void log(LogLevel level, String tag, String message, Throwable t) {
        // When disabled, nothing is written, not even to logcat.
        if (!enabled) {
            return;
        }

        // A tag that is null or empty falls back to the default tag and then to a caller class
        // name.
        if (TextUtils.isEmpty(tag)) {
            tag = resolveTag(tag);
        }

        // 控制台输出
        if (consoleEnabled) {
            logToLogcat(level, tag, message, t);
        }

        // 将日志写入文件
        if (fileEnabled) {
            // The file write runs after the logcat write. An exception thrown here, for example
            // for a missing formatter, comes after the console line has already been written.
            writeToFile(level, tag, message, t);
        }
    }

    private static String resolveTag(String tag) {

        String t = tag;
        if (!TextUtils.isEmpty(t)) {
            return t;
        }

        t = getDefaultTag();
        if (!TextUtils.isEmpty(t)) {
            return t;
        }

        // 未设置默认tag时，取调用栈中Logger之外第一个调用者的类名作为tag
        StackTraceElement[] tes = Thread.currentThread().getStackTrace();

        // The caller is the first frame after this class's own frames, however many wrapper
        // layers this class adds.
        String loggerName = Logger.class.getName();
        boolean inLogger = false;
        for (StackTraceElement te : tes) {
            if (loggerName.equals(te.getClassName())) {
                inLogger = true;
            } else if (inLogger) {
                return te.getClassName();
            }
        }
        // With no caller frame found and no default tag, the entry is logged with a null tag.
        return null;
    }

    private static void logToLogcat(LogLevel level, String tag, String message, Throwable t) {
        switch (level) {
            case VERBOSE:
                if (t == null)
                    Log.v(tag, message);
                else
                    Log.v(tag, message, t);
                return;
            case DEBUG:
                if (t == null)
                    Log.d(tag, message);
                else
                    Log.d(tag, message, t);
                return;
            case INFO:
                if (t == null)
                    Log.i(tag, message);
                else
                    Log.i(tag, message, t);
                return;
            case WARN:
                // WARN and ASSERT switch to the throwable-only overload when the message is empty.
                // The other levels always pass the message.
                if (t == null)
                    Log.w(tag, message);
                else if (TextUtils.isEmpty(message))
                    Log.w(tag, t);
                else
                    Log.w(tag, message, t);
                return;
            case ERROR:
                if (t == null)
                    Log.e(tag, message);
                else
                    Log.e(tag, message, t);
                return;
            case ASSERT:
                if (t == null)
                    Log.wtf(tag, message);
                else if (TextUtils.isEmpty(message))
                    Log.wtf(tag, t);
                else
                    Log.wtf(tag, message, t);
                return;
        }
    }

    private static void writeToFile(LogLevel level, String tag, String message, Throwable t) {
        // The writer is created lazily under the class lock, so concurrent first writes build only
        // one writer.
        synchronized (Logger.class) {
            if (fileWriter == null) {
                try {
                    // getLogFilePath() throws when logDir is null. That exception is caught below
                    // like any other creation failure.
                    fileWriter = new RollingFileWriter2(getLogFilePath(), "utf-8", maxFileSize, maxFileCount);
                } catch (Throwable tt) {
                    // 无法写入文件，关闭日志组件
                    android.util.Log.e("tag_push", "create log file error,disable log ", tt);
                    // A failed creation turns off the whole logger, console included. enable()
                    // turns it back on, and the next file write tries creation again because
                    // fileWriter is still null.
                    enabled = false;
                    return;
                }
            }
        }

        // Once file logging is on, a formatter is required. It is checked on every file write,
        // after the writer exists.
        if (formatter == null) {
            throw new RuntimeException("log formatter is null");
        }

        if (filters != null) {
            for (LogFilter2 f : filters) {
                // A filter that returns true drops the entry. The first such filter ends the loop,
                // so the later ones are not consulted.
                if (f.filter(level, tag, message)) {
                    return;
                }
            }
        }

        LogWriter.write(fileWriter, formatter.format(level, tag, message, t));
    }

    private static String getLogFilePath() {
        if (logDir == null) {
            throw new RuntimeException("log dir is null");
        }
        // Builds logDir, then the separator, then the literal text "log${n}", which goes to the
        // writer unchanged. For example "/sdcard/logs" gives "/sdcard/logs/log${n}".
        return logDir + File.separator + "log${n}";
    }

    private static boolean isFileEnabled() {
        return fileEnabled;
    }

    private static boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    private static String getDefaultTagAlias() {
        return defaultTag;
    }

    private static String getDefaultTag() {
        return defaultTag;
    }

    private static void assignDefaultTag(String tag) {
        defaultTag = tag;
    }

    private static LogFormatter2 getFormatter() {
        return formatter;
    }

    private static long getMaxFileSize() {
        return maxFileSize;
    }

    private static int getMaxFileCount() {
        return maxFileCount;
    }

    private static String getLogDir() {
        return logDir;
    }

    private static List<LogFilter2> getFilters() {
        return filters;
    }
}

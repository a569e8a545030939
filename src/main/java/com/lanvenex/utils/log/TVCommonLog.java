/*
 * Static logging facade that hands tagged messages to a native log module, loaded from the "pilog"
 * library when the class initializes. initLog must run first. It builds an ITable configuration
 * with a global level, a memory limit, console settings and rotating-file settings, starts the
 * native module, and then sets up the log reporter. The print methods d, i, w, e and v share the
 * static sLogLevel and isLogInitialize. Before initialization succeeds, a message that passes the
 * level check returns 0 but is silently dropped.
 */
package com.lanvenex.utils.log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

import vspi.ITable;
import vspi.Log;
import vspi.LogReport;

public final class TVCommonLog {

    /**
     * Holds the default tag until initLog replaces it with the package name.
     */
    public static String GLOABLE_TAG = "TVCommonLog";

    /**
     * The LOG_ levels rise with verbosity, so a message is printed when sLogLevel is at least its
     * level. The literal levels passed to printMessage match these values.
     */
    private static int LOG_DEBUG;
    private static int LOG_DISABLED;
    private static int LOG_ERROR;
    private static int LOG_INFO;
    private static int LOG_SYSTEM;
    private static int LOG_VERBOSE;
    private static int LOG_WARNING;
    private static final int NOT_SUPPORT = -1;
    private static int fileCount;
    private static int fileDebugMaxSize;
    public static int fileReleaseMaxSizeForMain;
    public static int fileReleaseMaxSizeForOther;
    private static boolean isLogInitialize;
    private static boolean m_release;
    private static int memoryMaxSize;
    private static int releasefileCount;
    private static int sLogLevel;

    static {
        isLogInitialize = false;
        // 20971520 is 20 × 1024 × 1024; the release main size is 10 × 1024 × 1024.
        fileDebugMaxSize = 20971520;
        fileReleaseMaxSizeForMain = 10485760;
        fileReleaseMaxSizeForOther = 4194304;
        memoryMaxSize = 2097152;
        releasefileCount = 2;
        fileCount = 2;
        LOG_DISABLED = 0;
        LOG_ERROR = 10;
        LOG_WARNING = 20;
        LOG_SYSTEM = 30;
        LOG_INFO = 40;
        LOG_DEBUG = 50;
        LOG_VERBOSE = 60;
        m_release = false;
        // With the default INFO level of 40, d (50) and v (60) return NOT_SUPPORT while i, w and e
        // return 0.
        sLogLevel = LOG_INFO;
        System.loadLibrary("pilog");
    }

    private TVCommonLog() {
    }

    /**
     * Returns 0 whenever the level allows the message, even if it was dropped because the module
     * is not initialized, and NOT_SUPPORT otherwise.
     */
    public static int d(String tag, String msg) {
        if (sLogLevel >= LOG_DEBUG) {
            if (isLogInitialize) {
                Log.printMessage(null, 0, 50, tag, msg);
            }
            return 0;
        }
        return NOT_SUPPORT;
    }

    public static int e(String tag, String msg) {
        if (sLogLevel >= LOG_ERROR) {
            if (isLogInitialize) {
                Log.printMessage(null, 0, 10, tag, msg);
            }
            return 0;
        }
        return NOT_SUPPORT;
    }

    /**
     * A null throwable returns NOT_SUPPORT and logs nothing, not even msg. Otherwise the stack
     * trace is appended after a newline and the result goes through the two-argument e.
     */
    public static int e(String tag, String msg, Throwable tr) {
        if (sLogLevel < LOG_ERROR || tr == null) {
            return NOT_SUPPORT;
        }
        return e(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static int e(String tag, Throwable tr) {
        if (sLogLevel < LOG_ERROR || tr == null) {
            return NOT_SUPPORT;
        }
        return e(tag, android.util.Log.getStackTraceString(tr));
    }

    public static String getTag() {
        return GLOABLE_TAG;
    }

    public static int i(String tag, String msg) {
        if (sLogLevel >= LOG_INFO) {
            if (isLogInitialize) {
                Log.printMessage(null, 0, 40, tag, msg);
            }
            return 0;
        }
        return NOT_SUPPORT;
    }

    /**
     * isDebug() reads m_release, so m_release has to be assigned before the debug checks below. In
     * release mode sLogLevel is left unchanged.
     */
    public static void initLog(String dir, String pkgName, boolean isDebug, int fileSize) {
        GLOABLE_TAG = pkgName;
        boolean isRelease = !isDebug;
        m_release = isRelease;
        ITable item = ITable.create();
        item.setI32("global_level", LOG_DEBUG);
        item.setI64("memory_limit", memoryMaxSize);
        item.setI32("port", 10002);
        if (isDebug()) {
            ITable console = ITable.create();
            console.setI32("level", LOG_DEBUG);
            item.setTable("Console", console);
            sLogLevel = LOG_DEBUG;
        }
        ITable param = ITable.create();
        if (isDebug()) {
            param.setI32("level", LOG_DEBUG);
            param.setI64("file_size", fileDebugMaxSize);
        } else {
            param.setI32("level", LOG_INFO);
            // A fileSize of zero or less falls back to fileReleaseMaxSizeForMain, so 0 gives
            // 10485760.
            if (fileSize > 0) {
                param.setI64("file_size", fileSize);
            } else {
                param.setI64("file_size", fileReleaseMaxSizeForMain);
            }
        }
        File file = new File(dir);
        if (file.exists() && file.isFile()) {
            file.deleteOnExit();
        }
        // Makes the log directory if it is missing; its owner-only read, write and execute flags
        // are then set whatever happened.
        if (!file.exists()) {
            file.mkdirs();
            if (file.exists() && file.isFile()) {
                file.deleteOnExit();
                file.mkdirs();
            }
        }
        file.setReadable(true, true);
        file.setWritable(true, true);
        file.setExecutable(true, true);
        String logPath = file.getAbsolutePath();
        param.setString("path", logPath);
        // Both counts are currently 2, so debug and release keep the same number of files.
        if (m_release) {
            param.setI32("file_count", releasefileCount);
        } else {
            param.setI32("file_count", fileCount);
        }
        item.setTable("RobinFile", param);
        android.util.Log.e(GLOABLE_TAG, "initialize log moduel. path = " + logPath);
        // isLogInitialize stays false on failure, and the print methods then drop every message.
        if (Log.initLogMod(item, 2097152, 0)) {
            isLogInitialize = true;
            android.util.Log.e(GLOABLE_TAG, "initialize log moduel. isLogInitialize = " + isLogInitialize);
        } else {
            android.util.Log.e(GLOABLE_TAG, " unable to initialize log moduel. isLogInitialize = " + isLogInitialize);
        }
        // The reporter is set up even if the log module failed to start. It caches under
        // dir/log_report and reads logPath.
        ITable report_params = ITable.create();
        File cache_dir = new File(dir + "/log_report");
        if (cache_dir != null) {
            report_params.setString("cache_directory", cache_dir.getAbsolutePath());
            String cgi_url = Cocos2dxHelper.getLogReportDomain();
            // The report endpoint is set only when the domain is non-null and non-empty.
            if (cgi_url != null && !cgi_url.isEmpty()) {
                report_params.setString("report_cgi", cgi_url);
            }
        }
        report_params.setString("log_directory", logPath);
        LogReport.init(report_params);
    }

    public static boolean isDebug() {
        return !m_release;
    }

    public static boolean isInit() {
        return isLogInitialize;
    }

    /**
     * Returns 0 in every case, but the level changes only after a successful initLog.
     */
    public static int setLevel(int level) {
        if (isLogInitialize) {
            sLogLevel = level;
            Log.setLevel(level);
        }
        return 0;
    }

    public static native int setLevelNative(int i);

    public static void setRelease(boolean isRelease) {
        m_release = isRelease;
    }

    /**
     * Always returns NOT_SUPPORT and stops nothing.
     */
    public static int stopLog() {
        return NOT_SUPPORT;
    }

    public static int v(String tag, String msg) {
        if (sLogLevel >= LOG_VERBOSE) {
            if (isLogInitialize) {
                Log.printMessage(null, 0, 60, tag, msg);
            }
            return 0;
        }
        return NOT_SUPPORT;
    }

    public static int w(String tag, String msg) {
        if (sLogLevel >= LOG_WARNING) {
            if (isLogInitialize) {
                Log.printMessage(null, 0, 20, tag, msg);
            }
            return 0;
        }
        return NOT_SUPPORT;
    }
}

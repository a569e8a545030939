/*
 * Static facade: every d/i/w/e call funnels into log, which prints to logcat when console output
 * is on. For the file it needs file logging on, a formatter and a directory, then the filters,
 * then a writer built lazily by writer(). The writer-related setters share the class lock with
 * writer().
 */
package com.tencent.oma.log.util;

import android.text.TextUtils;

import com.tencent.oma.log2.LogLevel;
import com.tencent.oma.log2.LogWriter;
import com.tencent.oma.log2.file.RollingFileWriter2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push SDK's log. Each entry goes to logcat under the global tag and, when file logging is
 * on, through the filters and the formatter into rolling files "log${n}" in the log directory.
 * The files are rolled by log2's RollingFileWriter2, two of them kept.
 */
public final class Log {

    /** The levels, each tied to its log2 level (priority and label). */
    public enum LEVEL {
        VERBOSE(LogLevel.VERBOSE), DEBUG(LogLevel.DEBUG), INFO(LogLevel.INFO), WARN(LogLevel.WARN),
        ERROR(LogLevel.ERROR);

        public final LogLevel level;

        LEVEL(LogLevel level) {
            this.level = level;
        }
    }

    /**
     * False silences both logcat and the file.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean log2Console = true;
    private static volatile boolean log2File = false;
    private static volatile String globalTag = "tag_push";
    private static volatile LogFormatter formatter = null;
    private static volatile String logDir = null;
    /** In kilobytes. */
    private static volatile long maxRolledFileSize = 4L;
    /**
     * Copy-on-write, so log walks a snapshot without the lock while addLogFilter changes the list.
     */
    private static final List<LogFilter> filters = new CopyOnWriteArrayList<LogFilter>();
    /**
     * Built by writer() and dropped by setLogDir and setMaxRolledFileSize; guarded by the class
     * lock.
     */
    private static RollingFileWriter2 writer = null;

    private Log() {
    }

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void setGlobalTag(String tag) {
        globalTag = tag;
    }

    public static void setLog2ConsoleEnabled(boolean enabled) {
        log2Console = enabled;
    }

    public static void setLog2FileEnabled(boolean enabled) {
        log2File = enabled;
    }

    /** A new directory or size takes effect with the next file entry. */
    public static synchronized void setLogDir(String dir) {
        logDir = dir;
        writer = null;
    }

    public static synchronized void setMaxRolledFileSize(long kiloBytes) {
        maxRolledFileSize = kiloBytes;
        writer = null;
    }

    public static void setLogFormatter(LogFormatter logFormatter) {
        formatter = logFormatter;
    }

    /** A filter replaces an earlier one of the same class, so a repeated setup doesn't stack them. */
    public static synchronized void addLogFilter(LogFilter filter) {
        // Removing inside the loop works because a CopyOnWriteArrayList iterator reads a snapshot.
        for (LogFilter f : filters) {
            if (f.getClass() == filter.getClass()) {
                filters.remove(f);
            }
        }
        filters.add(filter);
    }

    public static void d(String msg) {
        log(LEVEL.DEBUG, msg, null);
    }

    public static void d(String msg, Throwable t) {
        log(LEVEL.DEBUG, msg, t);
    }

    public static void i(String msg) {
        log(LEVEL.INFO, msg, null);
    }

    public static void i(String msg, Throwable t) {
        log(LEVEL.INFO, msg, t);
    }

    public static void w(String msg) {
        log(LEVEL.WARN, msg, null);
    }

    public static void w(String msg, Throwable t) {
        log(LEVEL.WARN, msg, t);
    }

    public static void e(String msg) {
        log(LEVEL.ERROR, msg, null);
    }

    public static void e(String msg, Throwable t) {
        log(LEVEL.ERROR, msg, t);
    }

    private static void log(LEVEL level, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        // Read once, so logcat and the file get the same tag even if setGlobalTag runs meanwhile.
        String tag = globalTag;
        if (log2Console) {
            // The console line carries the stack trace itself; for the file, the Throwable goes to
            // the formatter instead.
            android.util.Log.println(level.level.getPriority(), tag,
                    t == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(t));
        }
        if (!log2File || formatter == null || TextUtils.isEmpty(logDir)) {
            return;
        }
        // Any filter returning true keeps the entry out of the file only; logcat already has it.
        for (LogFilter f : filters) {
            if (f.filter(level, tag, msg)) {
                return;
            }
        }
        // Null when the writer could not be made; the entry is then lost.
        RollingFileWriter2 w = writer();
        if (w != null) {
            LogWriter.write(w, formatter.format(level, tag, msg, t));
        }
    }

    private static synchronized RollingFileWriter2 writer() {
        if (writer == null) {
            try {
                writer = new RollingFileWriter2(logDir + File.separator + "log${n}", "utf-8",
                        maxRolledFileSize * 1024L, 2);
            } catch (Throwable t) {
                android.util.Log.e(globalTag, "can't create log file, file log is off", t);
                log2File = false;
            }
        }
        return writer;
    }
}

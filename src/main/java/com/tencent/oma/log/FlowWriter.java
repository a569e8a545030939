/*
 * Builds each flow event into a '|'-joined line and hands it to a RollingFileWriter2 through
 * LogWriter, while a LogReporter over the pattern's folder uploads the rolled files. The reporter
 * thread starts in the constructor, so the owner must call stopReporter when done; the set* calls
 * only pass values on to the reporter.
 */
package com.tencent.oma.log;

import android.content.Context;

import com.tencent.oma.log2.LogWriter;
import com.tencent.oma.log2.file.RollingFileWriter2;

import java.io.File;
import java.io.IOException;

/**
 * Writes one line per flow event (connect, register, ...) to rolling files made from a path
 * pattern such as "dir/flog${n}", and reports the rolled files to the flow report url from the
 * moment it is built until stopReporter.
 */
public class FlowWriter {

    /**
     * 4096 bytes per file with two files kept, so the folder holds about 8 KB of flow lines.
     */
    private static final long MAX_FILE_SIZE = 4 * 1024L;

    private final RollingFileWriter2 writer;
    private final LogReporter reporter;

    public FlowWriter(Context context, String url, String pattern) throws IOException {
        // The writer comes first: a pattern without ${n}, or a folder that can't be made, throws
        // here before any reporter thread exists.
        writer = new RollingFileWriter2(pattern, "utf-8", MAX_FILE_SIZE, 2);
        reporter = new LogReporter(context, new File(pattern).getParent(), url);
        reporter.startThread();
    }

    public void setAppid(String appid) {
        reporter.setAppid(appid);
    }

    public void setModule(String module) {
        reporter.setModule(module);
    }

    public void setOstype(String ostype) {
        reporter.setOstype(ostype);
    }

    public void setSdkVersion(String sdkVersion) {
        reporter.setSdkVersion(sdkVersion);
    }

    /** One line: time, network, module, command, result code, cost and message, split by '|'. */
    public void logFlow(String network, String module, int cmd, int code, int cost, String msg) {
        // A null msg prints as "null"; a failed write reaches only logcat.
        LogWriter.write(writer, System.currentTimeMillis() + "|" + network + "|" + module + "|" + cmd
                + "|" + code + "|" + cost + "|" + msg);
    }

    public void stopReporter() {
        reporter.stopThread();
    }
}

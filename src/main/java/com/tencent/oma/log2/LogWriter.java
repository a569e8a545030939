/*
 * The one write path shared by Log and FlowWriter.
 */
package com.tencent.oma.log2;

import android.text.TextUtils;

import com.tencent.oma.log2.file.RollingFileWriter2;

import java.io.IOException;

/**
 * Writes one formatted line to a rolling file; an empty line (the formatter's answer for an entry
 * with no tag or message) is skipped, and a failed write only goes to logcat.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void write(RollingFileWriter2 writer, String line) {
        // A null writer, left by a failed creation, is skipped the same way.
        if (writer == null || TextUtils.isEmpty(line)) {
            return;
        }
        try {
            writer.writeLine(line);
        } catch (IOException e) {
            android.util.Log.e("tag_push", "write log file error", e);
        }
    }
}

package com.tencent.qqlive.utils.log;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * Reads the device's log (logcat) into a LogQueue and writes a queue to a file.
 */
public class LogcatProxy {

    private static final String TAG = "LogcatProxy";

    private LogcatProxy() {
    }

    /** Adds the lines that logcat holds now; none where logcat can't be run. */
    public static void readLogcatInto(LogQueue queue) {
        try {
            Process p = new ProcessBuilder("logcat", "-d", "-v", "time").redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    queue.add(line);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            TVCommonLog.e(TAG, "readLogcatInto: " + e);
        }
    }

    public static void writeLogToFile(LogQueue queue, String fileName) {
        try {
            Writer out = new FileWriter(fileName);
            try {
                for (String line : queue.lines()) {
                    out.write(line);
                    out.write('\n');
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            TVCommonLog.e(TAG, "writeLogToFile " + fileName + ": " + e);
        }
    }
}

/*
 * Reads and writes whole text files, holding the class lock in both methods so a read and a write
 * from different threads in this process never interleave. Failures are printed and swallowed: a
 * read of a missing or unreadable file returns whatever was read so far, possibly an empty string,
 * and a failed write is only logged.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class JsonFileUtils {
    private static String TAG = "JsonUtils";

    /**
     * Takes a full path, unlike writeFile, so callers must add the .json suffix themselves, as
     * TVExitDialogHelper does.
     */
    public static String readFile(String fileName) {
        synchronized (JsonFileUtils.class) {
            File file = new File(fileName);
            BufferedReader buf = null;
            StringBuffer sb = new StringBuffer();
            try {
                buf = new BufferedReader(new FileReader(file));
                String readLine;
                while ((readLine = buf.readLine()) != null) {
                    // Line breaks are dropped and the lines are concatenated with nothing between
                    // them.
                    sb.append(readLine);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (buf != null) {
                    try {
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Takes the directory first and the base name last, and appends .json; for example ("/cache",
     * "", "x") leaves /cache/x.json empty.
     */
    public static void writeFile(String filePath, String sets, String fileName) {
        synchronized (JsonFileUtils.class) {
            BufferedWriter writer = null;
            File file = new File(filePath, fileName + ".json");
            TVCommonLog.d(TAG, "hsh, writeString " + file.getAbsolutePath() + file.getName());
            if (!file.exists()) {
                try {
                    // FileWriter would create the file anyway, so a failure here is printed and
                    // the write below is still attempted.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // FileWriter truncates on open, so afterwards the file holds only sets; it encodes
                // with the platform default charset.
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(sets);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

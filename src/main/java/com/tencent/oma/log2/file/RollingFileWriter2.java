/*
 * The constructor splits the pattern's file name around ${n} into prefix and suffix, makes the
 * folder, resumes at the highest number found and opens that file for appending. writeLine checks
 * the size before each line and rolls when needed; writeLine and close share the instance lock.
 */
package com.tencent.oma.log2.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Appends lines to numbered files made from a path pattern, e.g. "/dir/log${n}" gives log0,
 * log1, ... When the current file holds maxFileSize bytes the next number is taken, and only the
 * newest maxFileCount files are kept. A new writer carries on with the highest number in the
 * folder.
 */
public final class RollingFileWriter2 {

    private final File dir;
    private final String prefix;
    private final String suffix;
    private final String charset;
    private final long maxFileSize;
    private final int maxFileCount;
    private int index;
    private File current;
    private Writer out;

    public RollingFileWriter2(String pattern, String charset, long maxFileSize, int maxFileCount) throws IOException {
        int at = pattern.indexOf("${n}");
        if (at < 0) {
            throw new IOException("no ${n} in " + pattern);
        }
        File file = new File(pattern);
        dir = file.getParentFile();
        String name = file.getName();
        // E.g. "/dir/log${n}.txt" gives prefix "log" and suffix ".txt", so log7.txt has number 7.
        prefix = name.substring(0, name.indexOf("${n}"));
        suffix = name.substring(name.indexOf("${n}") + 4);
        this.charset = charset;
        this.maxFileSize = maxFileSize;
        // At least one file is always kept.
        this.maxFileCount = Math.max(1, maxFileCount);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        // An empty folder gives -1, raised to 0, so the first file is number 0.
        index = Math.max(0, highestIndex());
        open();
    }

    /** The number in a file name of this pattern, or -1. */
    public int indexOf(String name) {
        // The length test rejects a name with nothing between prefix and suffix; a non-number such
        // as "logx" fails the parse; both give -1.
        if (!name.startsWith(prefix) || !name.endsWith(suffix) || name.length() <= prefix.length() + suffix.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(name.substring(prefix.length(), name.length() - suffix.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private int highestIndex() {
        int max = -1;
        String[] names = dir.list();
        if (names != null) {
            for (String n : names) {
                max = Math.max(max, indexOf(n));
            }
        }
        return max;
    }

    private File file(int n) {
        return new File(dir, prefix + n + suffix);
    }

    private void open() throws IOException {
        current = file(index);
        // Appending, so a new writer continues the file it resumes at.
        out = new OutputStreamWriter(new FileOutputStream(current, true), charset);
    }

    public synchronized void writeLine(String line) throws IOException {
        // Size is checked before writing, so a file can pass maxFileSize by one line.
        if (current.length() >= maxFileSize) {
            out.close();
            index++;
            // With count 2, rolling from 3 to 4 deletes number 2 and keeps 3 and 4; early on the
            // number is negative and names no file.
            file(index - maxFileCount).delete();
            open();
        }
        out.write(line);
        out.write('\n');
        // Flushed per line so the length test above sees every line written.
        out.flush();
    }

    public synchronized void close() throws IOException {
        out.close();
    }
}

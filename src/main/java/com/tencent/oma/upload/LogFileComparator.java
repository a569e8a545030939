package com.tencent.oma.upload;

import java.io.File;
import java.util.Comparator;

/**
 * Orders rolled log files oldest first: by the number that ends the name ("log3" before
 * "log12"), then by name; the file still being written comes last.
 */
final class LogFileComparator implements Comparator<File> {

    private static long number(String name) {
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        return i == name.length() || name.length() - i > 18 ? -1 : Long.parseLong(name.substring(i));
    }

    @Override
    public int compare(File a, File b) {
        int c = Long.compare(number(a.getName()), number(b.getName()));
        return c != 0 ? c : a.getName().compareTo(b.getName());
    }
}

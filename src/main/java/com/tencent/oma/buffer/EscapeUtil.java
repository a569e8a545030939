/*
 * Static text helpers for the builders. isSafeChar decides which chars need escaping and
 * escapeChar writes the escape. Every split overload ends in splitInto, which walks the text with
 * indexOf.
 */
package com.tencent.oma.buffer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Escaping helpers of the builders: printable ASCII stays as it is, any other char is written as
 * "\\uXXXX" (the form that the builders' unescaping reads back); and splitting of a text at a
 * separator, empty pieces kept.
 */
final class EscapeUtil {

    private EscapeUtil() {
    }

    /**
     * True for 0x20 (space) through 0x7e; control chars and everything from 0x7f up are escaped.
     */
    static boolean isSafeChar(char c) {
        return c >= 0x20 && c < 0x7f;
    }

    /** Writes "\\u" and the char's four hex digits into the scratch builder and returns them. */
    static String escapeChar(char c, StringBuilder scratch) {
        String hex = Integer.toHexString(c);
        scratch.append("\\u");
        for (int i = hex.length(); i < 4; i++) {
            scratch.append('0');
        }
        // The result is the whole builder, so any text already in scratch comes back in front of
        // the escape.
        return scratch.append(hex).toString();
    }

    static String[] split(String text) {
        return split(text, '\n');
    }

    static String[] split(String text, char separator) {
        return split(text, String.valueOf(separator));
    }

    static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<String>();
        splitInto(text, separator, parts);
        return parts.toArray(new String[parts.size()]);
    }

    static int splitInto(String text, char separator, Collection collection) {
        return splitInto(text, String.valueOf(separator), collection);
    }

    /** Adds the pieces to the collection and returns how many there were. */
    @SuppressWarnings("unchecked")
    static int splitInto(String text, String separator, Collection collection) {
        int count = 0;
        int start = 0;
        int at;
        // An empty separator skips the loop and the whole text becomes one piece; "a,,b," at ","
        // gives "a", "", "b", "" and returns 4.
        while (!separator.isEmpty() && (at = text.indexOf(separator, start)) >= 0) {
            collection.add(text.substring(start, at));
            count++;
            start = at + separator.length();
        }
        collection.add(text.substring(start));
        return count + 1;
    }
}

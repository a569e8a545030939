/*
 * Stand-in for the string helper of the ad SDK library com.paster, which isn't here: only the
 * member that SelectAndSeeActivity calls.
 */
package com.paster.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True for null and for "". */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

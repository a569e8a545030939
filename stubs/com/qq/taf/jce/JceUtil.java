/* Stand-in for the JCE library's helpers (see JceStruct): the equality used by the structures. */
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(float l, float r) {
        return Float.compare(l, r) == 0;
    }

    public static boolean equals(double l, double r) {
        return Double.compare(l, r) == 0;
    }

    /** Arrays are compared by content, other objects by equals; two nulls are equal. */
    public static boolean equals(Object l, Object r) {
        if (l instanceof byte[] && r instanceof byte[]) {
            return Arrays.equals((byte[]) l, (byte[]) r);
        }
        if (l instanceof Object[] && r instanceof Object[]) {
            return Arrays.deepEquals((Object[]) l, (Object[]) r);
        }
        return l == null ? r == null : l.equals(r);
    }
}

/*
 * Stand-in for the MID SDK's Base64 decoder state, which Base642 drives: hands the work on to
 * android.util.Base64 and keeps the result in output and outputLength.
 */
package com.tencent.mid.util;

import android.util.Base64;

class Base64Codec {
    private final int mFlags;
    byte[] output;
    int outputLength;

    Base64Codec(int flags, byte[] output) {
        mFlags = flags;
        this.output = output;
    }

    /** Decodes the input; false when it is not Base64. */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        try {
            byte[] decoded = Base64.decode(input, offset, len, mFlags);
            if (decoded.length > output.length) {
                output = new byte[decoded.length];
            }
            System.arraycopy(decoded, 0, output, 0, decoded.length);
            outputLength = decoded.length;
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

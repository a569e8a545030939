/*
 * Stand-in for the MID SDK's Base64 encoder state, which Base642 drives: reads padding, line
 * breaks and CR from the flags as android.util.Base64 does, and hands the work on to it.
 */
package com.tencent.mid.util;

import android.util.Base64;

class Base64Encoder {
    private final int mFlags;
    final boolean doPadding;
    final boolean doNewline;
    final boolean doCr;
    byte[] output;
    int outputLength;

    Base64Encoder(int flags, byte[] output) {
        mFlags = flags;
        this.output = output;
        doPadding = (flags & Base64.NO_PADDING) == 0;
        doNewline = (flags & Base64.NO_WRAP) == 0;
        doCr = (flags & Base64.CRLF) != 0;
    }

    /** Encodes the input into output, which the caller has sized. */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] encoded = Base64.encode(input, offset, len, mFlags);
        System.arraycopy(encoded, 0, output, 0, encoded.length);
        outputLength = encoded.length;
        return true;
    }
}

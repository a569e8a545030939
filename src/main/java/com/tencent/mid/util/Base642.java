/*
 * Converts between raw bytes and Base64 text by sizing an output buffer up front and handing the
 * bytes to a codec object that fills it. Decoding allocates a worst-case buffer and trims it to
 * the length actually produced. Encoding computes the exact output size from the input length and
 * the encoder's padding and line-break settings, so no trim is needed.
 */
package com.tencent.mid.util;

public class Base642 {
    private Base642() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Four input characters give at most three output bytes, which is the upper bound used
        // here: 8 input characters get a 6-byte buffer, and padding or skipped characters leave
        // part of it unused.
        Base64Codec base64Codec = new Base64Codec(flags, new byte[((len * 3) / 4)]);
        if (!base64Codec.process(input, offset, len, true)) {
            // Thrown when the codec reports that the input could not be decoded.
            throw new IllegalArgumentException("");
        } else if (base64Codec.outputLength == base64Codec.output.length) {
            return base64Codec.output;
        } else {
            byte[] obj = new byte[base64Codec.outputLength];
            System.arraycopy(base64Codec.output, 0, obj, 0, base64Codec.outputLength);
            return obj;
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        int length = 0;
        Base64Encoder base64Encoder = new Base64Encoder(flags, null);
        // Each full group of 3 input bytes yields 4 characters. For len 5 this gives 4; with
        // padding the leftover 2 bytes add 4 more for 8 in total, and without padding they add 3
        // for 7.
        int i = (len / 3) * 4;
        if (base64Encoder.doPadding) {
            if (len % 3 > 0) {
                i += 4;
            }
        } else {
            switch (len % 3) {
                case 0:
                    break;
                case 1:
                    i += 2;
                    break;
                case 2:
                    i += 3;
                    break;
            }
        }
        // one line break (LF, or CR LF) after every 57 input bytes
        if (base64Encoder.doNewline && len > 0) {
            // For len 100, (99 / 57) + 1 = 2 breaks, so 2 extra bytes with LF or 4 with CR LF.
            length = (base64Encoder.doCr ? 2 : 1) * (((len - 1) / 57) + 1);
        }
        base64Encoder.output = new byte[(length + i)];
        base64Encoder.process(input, offset, len, true);
        // The precomputed size must match what the encoder wrote, because the buffer is returned
        // as is with no trimming.
        assert base64Encoder.outputLength == length + i;
        return base64Encoder.output;
    }
}

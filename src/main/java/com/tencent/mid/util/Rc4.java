/*
 * Implements the RC4 stream cipher: a 256-entry permutation is scrambled by the key, then stepped
 * once per input byte to produce a keystream that is XORed with the data. XOR is its own inverse,
 * so the same routine both encrypts and decrypts, and decrypt forwards to it.
 */
package com.tencent.mid.util;

public class Rc4 {
    static final byte[] DEFAULT_KEY = "".getBytes();

    public static byte[] encrypt(byte[] data) {
        return rc4Crypt(data, DEFAULT_KEY);
    }

    static byte[] rc4Crypt(byte[] inBuff, byte[] key) {
        int[] state = new int[256];
        int[] keyBytes = new int[256];
        int length = key.length;
        if (length < 1 || length > 256) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }
        for (int i = 0; i < 256; i++) {
            state[i] = i;
            // Key bytes repeat cyclically to fill 256 slots. Java bytes are signed, but the & 255
            // masks below make a key byte of -1 act like 255.
            keyBytes[i] = key[i % length];
        }
        // key scheduling
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + state[i] + keyBytes[i]) & 255;
            int tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
        byte[] out = new byte[inBuff.length];
        int x = 0;
        int y = 0;
        // Each call starts from a fresh key schedule, so the output depends only on the key and
        // the input. The output length always equals the input length.
        for (int k = 0; k < inBuff.length; k++) {
            x = (x + 1) & 255;
            y = (y + state[x]) & 255;
            int tmp = state[x];
            state[x] = state[y];
            state[y] = tmp;
            out[k] = (byte) (state[(state[x] + state[y]) & 255] ^ inBuff[k]);
        }
        return out;
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, DEFAULT_KEY);
    }

    static byte[] decrypt(byte[] data, byte[] key) {
        return rc4Crypt(data, key);
    }
}

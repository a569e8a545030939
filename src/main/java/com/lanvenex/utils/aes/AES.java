/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding; keySpec turns the key string into
 * exactly 16 bytes, and every failure on the way, including a null key, comes back as null.
 */
package com.lanvenex.utils.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of Base64 text, with the key's UTF-8 bytes cut or zero-padded to 16.
 */
public class AES {

    private AES() {
    }

    /** The plain text, or null when the data doesn't decrypt with this key. */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Malformed Base64 makes decode throw, and a wrong key or broken padding makes doFinal
            // throw; both end in the catch.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // Arrays.copyOf keeps the first 16 UTF-8 bytes or fills up to 16 with zeros, so a 20-byte
        // key loses its last 4 bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}

/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding under the class's static key and IV,
 * then turns the ciphertext into text through base64Encode. base64Encode also works on its own,
 * and neither method keeps state between calls.
 */
package com.tencent.qqlive.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesBase64Util {
    private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
    private static String secretKey = "YOUR_KEY";

    // Base64 encoding that inserts a space after every 15 encoded groups
    public static String base64Encode(byte[] bArr) {
        int length = bArr.length;
        StringBuffer stringBuffer = new StringBuffer((bArr.length * 3) / 2);
        // Last index from which a full 3-byte group can still be read. For 7 bytes it is 4, so
        // groups start at 0 and 3 and the byte at index 6 is left for the tail handling.
        int i = length - 3;
        int i2 = 0;
        int i3 = 0;
        while (i2 <= i) {
            int i4 = ((bArr[i2] & 255) << 16) | ((bArr[i2 + 1] & 255) << 8) | (bArr[i2 + 2] & 255);
            stringBuffer.append(base64Alphabet[(i4 >> 18) & 63]);
            stringBuffer.append(base64Alphabet[(i4 >> 12) & 63]);
            stringBuffer.append(base64Alphabet[(i4 >> 6) & 63]);
            stringBuffer.append(base64Alphabet[i4 & 63]);
            int i5 = i3 + 1;
            // i3 counts groups since the last space, so the space falls after every 60 characters.
            // Input whose length is a multiple of 45 bytes therefore ends with a trailing space.
            if (i3 >= 14) {
                stringBuffer.append(" ");
                i5 = 0;
            }
            i2 += 3;
            i3 = i5;
        }
        // Two bytes left give three characters, the last zero-padded, plus one '='. Empty input
        // matches neither branch and returns an empty string.
        if (i2 == 0 + (length - 2)) {
            int i6 = ((bArr[i2] & 255) << 16) | ((bArr[i2 + 1] & 255) << 8);
            stringBuffer.append(base64Alphabet[(i6 >> 18) & 63]);
            stringBuffer.append(base64Alphabet[(i6 >> 12) & 63]);
            stringBuffer.append(base64Alphabet[(i6 >> 6) & 63]);
            stringBuffer.append("=");
        } else if (i2 == 0 + (length - 1)) {
            int i7 = (bArr[i2] & 255) << 16;
            stringBuffer.append(base64Alphabet[(i7 >> 18) & 63]);
            stringBuffer.append(base64Alphabet[(i7 >> 12) & 63]);
            stringBuffer.append("==");
        }
        return stringBuffer.toString();
    }

    public static String encryptDes(String str) {
        String str2;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), "DES");
            Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            // getBytes uses the platform default charset, so for non-ASCII input the ciphertext
            // depends on it.
            str2 = base64Encode(instance.doFinal(str.getBytes()));
            return str2;
        } catch (Exception e) {
            e.printStackTrace();
            str2 = "";
            return str2;
        }
    }
}

package com.tencent.qqlive.projection;

/**
 * Hex text of bytes, for the log.
 */
public class Hex {
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        String digits = toLowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
            }
        }
        return sb.toString();
    }
}

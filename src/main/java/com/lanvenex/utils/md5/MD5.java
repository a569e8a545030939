/*
 * Computes MD5 over a string's UTF-8 bytes or over a file's content and formats the 16-byte digest
 * through toHex; both entry points turn failures into an empty string instead of throwing.
 */
package com.lanvenex.utils.md5;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class MD5 {

    private MD5() {
    }

    /** The digest of the string's UTF-8 bytes; "" for null. */
    public static String md5ForString(String str) {
        if (str == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            return "";
        }
    }

    /** The digest of the file's content; "" when the file can't be read. */
    public static String md5ForFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the file; reading in 8 KB blocks keeps memory flat for
            // large files.
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF gives each byte exactly two hex digits: -1 becomes ff and 10
            // becomes 0a.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}

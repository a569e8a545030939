/*
 * Static helpers only. The external-file pair stores the guid as text under the external storage
 * and reads back its first line, turning every failure into null or false, not an exception.
 */
package com.tencent.oma.push.guid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.oma.push.Utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device helpers of the guid SDK: network state, MAC address, md5 and the guid's copy in the
 * external storage.
 */
final class DeviceUtil {

    private DeviceUtil() {
    }

    static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * Only a connected network counts; one still connecting gives false.
     */
    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The interface's MAC as "aa:bb:...", or "" when it has none. */
    static String getMacAddress(String name) {
        try {
            // An unknown interface name yields null and so "".
            NetworkInterface ni = NetworkInterface.getByName(name);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits, with a colon before every byte but
                // the first; six bytes give 17 characters.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The UTF-8 bytes are hashed, so the result is always 32 lowercase hex characters;
     * NoSuchAlgorithmException goes up to the caller.
     */
    static String md5(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The file under the external storage, or null when that can't be written. */
    static File getExternalFile(String path) {
        return Utils.getExternalFullFileForWrite(path);
    }

    static String readFirstLine(File file) {
        // A null or missing file gives null, as do an empty file and a read error.
        if (file == null || !file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            // Anything after the first line break is ignored.
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Writes text under the external storage, replacing the file's content; false when storage is
     * unavailable or the write fails.
     */
    static boolean saveToExternalFile(String path, String text) {
        File file = getExternalFile(path);
        if (file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // Not appending, so a longer earlier content is cut, not left at the end.
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }
}

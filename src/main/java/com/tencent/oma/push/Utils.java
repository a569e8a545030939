/*
 * Stateless static helpers. getNetworkClass turns the number from getNetworkClassEnum into its
 * name through NET_NAMES, whose order must match the NET_* values 0 to 4.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Helpers of the push SDK: text, app version, network class and external files.
 */
public final class Utils {

    public static final int NET_UNKNOWN = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_2G = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;
    private static final String[] NET_NAMES = {"unknown", "wifi", "2G", "3G", "4G"};

    private Utils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /** The app's version name, or "" when the package manager doesn't know it. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** wifi (ethernet counts as wifi), 2G, 3G, 4G or unknown, as NET_* numbers. */
    public static int getNetworkClassEnum(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one neither connected nor connecting, counts as unknown.
        if (info == null || !info.isConnectedOrConnecting()) {
            return NET_UNKNOWN;
        }
        // The type is checked first, so a wifi or ethernet network never reaches the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NET_WIFI;
        }
        // Only the listed 2G subtypes, LTE and UNKNOWN are named; any other subtype counts as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NET_UNKNOWN;
            default:
                return NET_3G;
        }
    }

    public static String getNetworkClass(Context context) {
        // The index is always 0 to 4, the only values getNetworkClassEnum returns.
        return NET_NAMES[getNetworkClassEnum(context)];
    }

    /** The file at this path under the external storage, its folders made; null when that can't be written. */
    public static File getExternalFullFileForWrite(String path) {
        // Unmounted or read-only storage gives null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File dir = file.getParentFile();
        // Only the folders are made; the file itself is not created, and null comes back when the
        // folders can't be made.
        return dir.isDirectory() || dir.mkdirs() ? file : null;
    }
}

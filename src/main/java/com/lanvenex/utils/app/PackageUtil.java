/*
 * Reads the app's own PackageInfo from the PackageManager on every call; both getters share the
 * lookup in info and turn a missing package into a default value instead of an exception.
 */
package com.lanvenex.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, from its package information.
 */
public class PackageUtil {

    private PackageUtil() {
    }

    private static PackageInfo info(Context context) {
        try {
            // Flags 0 ask only for the basic fields, which already include versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name; "" when the package is not found. */
    public static String getVersion(Context context) {
        PackageInfo info = info(context);
        // versionName can also be null when the manifest sets none, so that case yields "" as
        // well.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code; 0 when the package is not found. */
    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }
}

/*
 * Reads facts about the running app from Android's PackageManager; getAppVersion looks up the
 * app's own package.
 */
package com.tencent.qqlivetv.model.stat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's facts that reports carry.
 */
public class StatAppInfo {
	/**
	 * The installed version name, e.g. "5.2.0.1043", or "" when the package can't be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName is null when the manifest sets none, so that case also maps to an empty
			// string.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

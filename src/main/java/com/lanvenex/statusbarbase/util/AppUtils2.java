/*
 * Keeps the host app's identity in public static fields set by setAppInfo. It answers the status
 * bar's questions to the system through the package manager, the activity manager, a content
 * provider and shared preferences. Most queries turn a failure into a neutral result (0, "" or
 * false). getLogoIconName reads the channel stored by setAppInfo, so it gives "" until that runs.
 */
package com.lanvenex.statusbarbase.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory;
import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.server.control.StatusBarConst;
import com.lanvenex.statusbarbase.server.control.StatusbarParamCreator.SuportIcons;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

import java.util.List;

/**
 * The host app's settings (setAppInfo) and the status bar's questions to the system: the top app,
 * the launcher, the message center and its unread count, and the jumps out of the bar.
 */
public class AppUtils2 {
	private static final String TAG = "AppUtils2";

	/** pt of the host app, e.g. "KT", "KK" or "OTTAPP" */
	public static String appName = "";
	/**
	 * Takes the channelId given to setAppInfo.
	 */
	public static int productId = 0;
	/** licence tag, e.g. "SARFT", "CIBN" */
	public static String channel = "";
	/** guid of the device */
	public static String buildType = "";
	/** qua of the host app */
	public static String deviceId = "";

	/**
	 * Arguments land in fields with other names: pt goes to appName, channelId to productId,
	 * licence to channel, guid to buildType and qua to deviceId; domain is only logged.
	 */
	public static void setAppInfo(String pt, int channelId, String licence, String guid, String qua, String domain) {
		appName = pt;
		productId = channelId;
		channel = licence;
		buildType = guid;
		deviceId = qua;
		StatusBarLog.i(TAG, "setAppInfo pt=" + pt + ", channel=" + channelId + ", licence=" + licence + ", domain=" + domain);
	}

	/**
	 * The licence's own logo, or "" for the layout's logo.
	 */
	public static String getLogoIconName() {
		// The match ignores case, so licence "cibn" also gets the CIBN logo; any other or empty
		// licence gives "".
		if ("CIBN".equalsIgnoreCase(channel)) {
			return "icon_statusbar_logo_cibn";
		} else if ("ICNTV".equalsIgnoreCase(channel)) {
			return "icon_statusbar_logo_cntv";
		} else if ("SNM".equalsIgnoreCase(channel)) {
			return "icon_statusbar_logo_snm";
		}
		return "";
	}

	/**
	 * Unread messages in the system's message center, which the message item opens; 0 when it
	 * can't be read. The message center library counts them the same way when the app carries it.
	 */
	public static int getUnreadMsgCount(Context context, boolean useJar) {
		Cursor cursor = null;
		try {
			// Counts rows with AliveFlag 1, DeletedFlag 0 and ReadedFlag 0; the selection
			// arguments fill the three placeholders in that order.
			cursor = context.getContentResolver().query(Uri.parse("content://com.selnolix.message.contentprovider/MessageTable"),
					null, "AliveFlag=? and DeletedFlag=? and ReadedFlag=?", new String[] {"1", "0", "0"}, null);
			// A null cursor, as when no provider answers the URI, counts as 0.
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			// Any exception, such as a missing permission, is logged and gives 0.
			StatusBarLog.e(TAG, "getUnreadMsgCount useJar=" + useJar + ": " + e.getMessage());
			return 0;
		} finally {
			// Closed in finally on every path, including the early returns.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static boolean hasMessageJar() {
		return StatusBarConfig.useJar;
	}

	/**
	 * Whether an activity lists the messages that the message item opens.
	 */
	public static boolean isMessageCenterInstalled(Context context) {
		// resolveActivity with flags 0 looks for any activity that answers the MESSAGE item's
		// target action; null means none is installed.
		return context.getPackageManager().resolveActivity(new Intent(StatusBarItems.MESSAGE.target), 0) != null;
	}

	/**
	 * Opens the item's target. False when no app answers it.
	 */
	public static boolean handleItemClick(Context context, String key, String action) {
		try {
			Intent intent = new Intent(action);
			// NEW_TASK lets a non-activity context start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			// Only ActivityNotFoundException is caught; any other failure reaches the caller.
			StatusBarLog.e(TAG, "handleItemClick " + key + ": no activity for " + action);
			return false;
		}
	}

	/**
	 * Hands a click on the ad to the app that showed it. False for an ad without an action.
	 */
	public static boolean sendAdBroadcast(Context context, String action, String json) {
		// A null context or an empty action returns false before anything is sent. Otherwise the
		// broadcast goes out with the JSON, and the result is true whether or not anyone receives
		// it.
		if (context == null || action == null || action.length() == 0) {
			return false;
		}
		Intent intent = new Intent(StatusBarConst.BROADCAST_ENTER_AD);
		intent.putExtra(StatusBarConst.BROADCAST_PARAM_DATA, json);
		context.sendBroadcast(intent);
		return true;
	}

	/**
	 * Package name of the app on top, or "" when the system names none.
	 */
	public static String getTopAppPackageName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		// Any missing link in the chain gives "", so callers can use equals on the result without
		// a null check.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	public static boolean isLauncherOnTop(Context context) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
		// True only when the home activity's package equals the top task's package; a null
		// resolution gives false.
		return info != null && info.activityInfo != null
				&& getTopAppPackageName(context).equals(info.activityInfo.packageName);
	}

	public static boolean isWeatherUnsupported() {
		// Asks the item factory whether the weather icon is in its unsupported set.
		return StatusBarItemFactory.getInstance().isUnsportItem(SuportIcons.WEATHER);
	}

	/**
	 * Keeps the last heartbeat, in minutes of uptime.
	 */
	public static void saveHeartbeatTime(long minute, Context context) {
		// apply writes in the background; heartbeat_time in the statusbar preferences file holds
		// only the latest value.
		context.getSharedPreferences("statusbar", Context.MODE_PRIVATE).edit().putLong("heartbeat_time", minute).apply();
	}
}

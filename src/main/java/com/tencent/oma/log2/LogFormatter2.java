/*
 * Builds the text line written to log files as network|millis|label|||message, with the
 * throwable's stack trace optionally added at the end. The network field comes from the system
 * connectivity and telephony services, reached through the optional Context. An incomplete entry
 * yields an empty string.
 */
package com.tencent.oma.log2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志格式化类
 */
public class LogFormatter2 {
	private static final String SEPARATOR = "|";
	/**
	 * Package-visible so subclasses can set it; when null, format writes "unknown" for the network
	 * field.
	 */
	Context context;

	public LogFormatter2() {
	}

	public LogFormatter2(Context ctx) {
		this();
		context = ctx;
	}

	public String format(LogLevel level, String tag, String message, Throwable t) {
		// A missing level, tag or message returns an empty string instead of a partial line.
		if (level == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();

		// Network Type
		String networkStatus;
		if (context == null) {
			networkStatus = "unknown";
		} else {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = null;
			if (connectivityManager != null) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}
			// An active Wi-Fi connection wins over any cellular type; otherwise the radio type
			// reported by TelephonyManager decides the field.
			if (networkInfo != null && networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
				networkStatus = "wifi";
			} else {
				final TelephonyManager telephoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				networkStatus = "unknown";
				if (telephoneManager != null) {
					// Maps radio types to generation labels, e.g. NETWORK_TYPE_HSPA gives "3G" and
					// NETWORK_TYPE_LTE gives "4G"; any unlisted type stays "unknown".
					switch (telephoneManager.getNetworkType()) {
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							networkStatus = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_CDMA:
							networkStatus = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_EDGE:
							networkStatus = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_GPRS:
							networkStatus = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPA:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							networkStatus = "3G";
							break;
						case TelephonyManager.NETWORK_TYPE_IDEN:
							networkStatus = "2G";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							networkStatus = "4G";
							break;
						default:
							networkStatus = "unknown";
					}
				}
			}
		}

		sb.append(networkStatus);
		sb.append(SEPARATOR);

		// 时间戳（日志记录的时间，毫秒级）
		sb.append(System.currentTimeMillis());
		sb.append(SEPARATOR);

		// 日志等级
		sb.append(level.label);
		sb.append(SEPARATOR);

		// The tag is not written; these two separators leave two empty fields between the level
		// label and the message, so a line looks like wifi|123|INFO|||hello.
		sb.append(SEPARATOR);

		sb.append(SEPARATOR);

		sb.append(message);

		// Stack trace text from Log.getStackTraceString follows the message after a single space.
		if (t != null) {
			sb.append(" ").append(Log.getStackTraceString(t));
		}

		return sb.toString();
	}
}

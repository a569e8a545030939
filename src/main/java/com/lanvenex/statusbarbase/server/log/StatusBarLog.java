/*
 * Routes debug, error and info lines through a replaceable static sink, falling back to
 * android.util.Log.
 */
package com.lanvenex.statusbarbase.server.log;

import android.util.Log;

/**
 * The status bar's log: each line goes to the StatusBarLogInf that the host app added, or to
 * android.util.Log while none is set.
 */
public class StatusBarLog {
	/**
	 * Process-wide: a single sink serves every caller, and each log call checks it anew.
	 */
	private static StatusBarLogInf logInf = null;

	/**
	 * The latest call replaces an earlier log; null goes back to android.util.Log.
	 */
	public static void addLogInf(StatusBarLogInf inf) {
		// No lock; a sink set on one thread is not guaranteed to be seen at once by another.
		logInf = inf;
	}

	public static void d(String tag, String log) {
		if (logInf != null) {
			logInf.d(tag, log);
		} else {
			Log.d(tag, log);
		}
	}

	public static void e(String tag, String log) {
		if (logInf != null) {
			logInf.e(tag, log);
		} else {
			Log.e(tag, log);
		}
	}

	public static void i(String tag, String log) {
		if (logInf != null) {
			logInf.i(tag, log);
		} else {
			Log.i(tag, log);
		}
	}
}

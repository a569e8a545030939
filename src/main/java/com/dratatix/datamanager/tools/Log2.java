/*
 * Sends every message at info level to the Android log under the caller's tag.
 */
package com.dratatix.datamanager.tools;

import android.util.Log;

/**
 * The data manager's log.
 */
public final class Log2 {

	private Log2() {
	}

	public static void print(String tag, String message) {
		Log.i(tag, message);
	}
}

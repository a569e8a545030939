/*
 * Finds the absolute path of the daemon library file from the application info, and checks that
 * the file exists.
 */
package com.lanvenex.msg.lib.daemon;

import android.content.Context;

import java.io.File;

/**
 * Where the daemon program lies: libdaemon.so in the app's native folder (or the data folder's
 * lib when the native folder isn't known); null when it isn't there.
 */
final class Command {
	private static final String DAEMON_FILE = "libdaemon.so";

	private Command() {
	}

	static String getAbsoluteWatchFilePath(Context context) {
		String dir = context.getApplicationInfo().nativeLibraryDir;
		// nativeLibraryDir can be null, so the code falls back to dataDir plus /lib.
		if (dir == null) {
			dir = context.getApplicationInfo().dataDir + "/lib";
		}
		File file = new File(dir, DAEMON_FILE);
		// Gives null, not a path, when the file is absent, so callers must check the result.
		return file.exists() ? file.getAbsolutePath() : null;
	}
}

/*
 * Works out and creates the directories used for log files and zipped logs. getRootDir picks a
 * base directory, and the four path methods append fixed subpaths, create missing directories and
 * return the path string. The static isForbidDataPath flag changes the fallback root for later
 * calls. Each path method calls getRootDir again instead of reusing an earlier result.
 */
package com.tencent.tvlog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DailyLogUtil {
	private static final String TAG = "DailyLogUtil";
	private static final String SELNOLIX_ROOT = "/data/misc/selnolix";
	private static final String DEFAULT_ROOT = "/sdcard";
	/**
	 * Read on every getRootDir call, so a change applies to later path requests.
	 */
	private static boolean isForbidDataPath = false;

	/**
	 * Strings that can be passed as owner; for example, getLogPath(ctx, Name.VIDEO) gives
	 * <root>/vrom/dailylog/video.
	 */
	public static interface Name {
		public static final String LAUNCHER = "launcher";
		public static final String TVROM = "tvrom";
		public static final String STATUSBAR = "statusbar";
		public static final String SETTING = "setting";
		public static final String UPGRADE = "upgrade";
		public static final String AUTO_UPGRADE = "autoupgrade";
		public static final String PHOTO = "photo";
		public static final String MUSIC = "music";
		public static final String VIDEO = "video";
		public static final String MEDIA_CENTER = "mediacenter";
		public static final String GAME = "game";
		public static final String APP = "app";
		public static final String MSG_CENTER = "messagecenter";
	}

	public static void setForbidDataPath(boolean isForbidDataPath) {
		DailyLogUtil.isForbidDataPath = isForbidDataPath;
	}

	/**
	 * Returns false, so getRootDir and the path methods take their non-selnolix branches.
	 */
	public static boolean isSelnolixSystem() {
		return false;
	}

	/**
	 * Permissions are set only on a directory that this call creates, and only on the leaf;
	 * parents made by mkdirs keep their default permissions. With ownerOnly false, read, write and
	 * execute are granted to everyone where the file system allows it.
	 */
	@SuppressLint("NewApi")
	private static void initFilePermission(File file) {
		if (!file.exists()) {
			file.mkdirs();
			file.setReadable(true, false);
			file.setWritable(true, false);
			file.setExecutable(true, false);
		}
	}

	@SuppressLint("NewApi")
	private static void initSelnolixDefaultFilePermission() {
		File path = new File(SELNOLIX_ROOT + "/vrom");
		if (!path.exists()) {
			path.mkdirs();
			path.setReadable(true, false);
			path.setWritable(true, false);
			path.setExecutable(true, false);
		}
		path = new File(SELNOLIX_ROOT + "/vrom/dailylog");
		if (!path.exists()) {
			path.mkdirs();
			path.setReadable(true, false);
			path.setWritable(true, false);
			path.setExecutable(true, false);
		}
	}

	/**
	 * Starts from the app's internal files directory, or /sdcard when isForbidDataPath is set. A
	 * mounted, writable external storage directory then replaces either choice. For example, with
	 * external storage mounted read-only, the result stays the files directory, or /sdcard if
	 * forbidden. An exception from the storage query is printed and keeps the earlier choice.
	 */
	public static String getRootDir(Context ctx) {
		File file = ctx.getFilesDir();
		if (isForbidDataPath) {
			file = new File(DEFAULT_ROOT);
		}
		if (isSelnolixSystem()) {
			file = new File(SELNOLIX_ROOT);
			initSelnolixDefaultFilePermission();
		} else {
			try {
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					File path = Environment.getExternalStorageDirectory();
					// canWrite() only makes sense when it is MEDIA_MOUNTED
					Log.i(TAG, "getRootDir, " + "Environment.MEDIA_MOUNTED :" + path.getAbsolutePath()
							+ " R:" + path.canRead() + " W:" + path.canWrite());
					if (path.canWrite()) {
						file = path;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Log.i(TAG, "getRootDir, " + "dir=" + file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	public static String getLogZipPath(Context ctx) {
		String rootPath = getRootDir(ctx);
		String path = rootPath + "/vrom";
		File file = new File(path);
		if (isSelnolixSystem()) {
			initFilePermission(file);
		} else if (!file.exists()) {
			file.mkdirs();
		}
		Log.i(TAG, "getLogZipPath, " + "path=" + path);
		return path;
	}

	public static String getLogPath(Context ctx, String owner) {
		String rootPath = getRootDir(ctx);
		// With root /sdcard and owner "video" this gives /sdcard/vrom/dailylog/video; mkdirs also
		// creates the vrom and dailylog parents.
		String path = rootPath + "/vrom/dailylog" + File.separator + owner;
		File file = new File(path);
		if (isSelnolixSystem()) {
			initFilePermission(file);
		} else if (!file.exists()) {
			file.mkdirs();
		}
		Log.i(TAG, "getLogPath, " + "path=" + path);
		return path;
	}

	public static String getDailyLogPath(Context ctx, String owner) {
		String fatherPath = getLogPath(ctx, owner);
		// Nests a second dailylog folder under the owner folder, for example
		// /sdcard/vrom/dailylog/video/dailylog.
		String path = fatherPath + "/dailylog";
		File file = new File(path);
		if (isSelnolixSystem()) {
			initFilePermission(file);
		} else if (!file.exists()) {
			file.mkdirs();
		}
		Log.i(TAG, "getDailyLogPath, " + "path=" + path);
		return path;
	}

	public static String getCrashLogPath(Context ctx, String owner) {
		String fatherPath = getLogPath(ctx, owner);
		String path = fatherPath + "/crashlog";
		File file = new File(path);
		if (isSelnolixSystem()) {
			initFilePermission(file);
		} else if (!file.exists()) {
			file.mkdirs();
		}
		Log.i(TAG, "getCrashLogPath, " + "path=" + path);
		return path;
	}
}

/*
 * Records crashes to text files. Once installed as a thread's uncaught-exception handler, it
 * writes app and device details, the stack trace and a capped logcat dump to a timestamped file in
 * the log directory. It then passes the throwable to whichever handler was the default when the
 * class loaded. The constructor fills the package and device fields that uncaughtException reads
 * later. It also points the shared static directory and tag at the given values and starts a
 * background thread that prunes old files there.
 */
package com.lanvenex.utils.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Time;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final int MAX_LOG_MESSAGE_LENGTH = 200000;
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Five days in milliseconds: 5 × 86,400,000 = 432,000,000, which fits in an int before it is
	 * widened to long.
	 */
	private static final long LOG_OUT_TIME = 5 * 24 * 60 * 60 * 1000;
	private static final SimpleDateFormat FILENAME_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINESE);
	/**
	 * Read once at class initialisation, so it holds the default handler installed before this
	 * class was first loaded; every crash is finally handed to it.
	 */
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	private String phone_model;
	private String phone_sdk;
	private String verName;
	private int verCode;
	private String mAppName;
    public static String TAG = "TVCommonExcep";
	/**
	 * Static and replaced by every successful constructor call, so all instances write to and
	 * prune the directory given most recently.
	 */
	private static String LOG_DIR = Environment.getRootDirectory().getAbsolutePath();

	public ExceptionHandler(Context context, String log_dir, String tag) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		// If the package lookup throws, the version and device fields stay null or 0, TAG and
		// LOG_DIR keep their previous values and no pruning thread starts.
		try {
			info = pm.getPackageInfo(context.getPackageName(), 0);
			mAppName = context.getPackageName();
			verName = info.versionName;
			verCode = info.versionCode;
			phone_model = android.os.Build.MODEL;
			phone_sdk = android.os.Build.VERSION.SDK;
            ExceptionHandler.TAG = tag;

            LOG_DIR = log_dir;
			// Pruning runs on its own thread so construction does not wait for the directory
			// listing and deletes.
			new Thread() {
				@Override
				public void run() {
					deleteOutLogs();
				}
			}.start();
		} catch (Exception e) {
			TVCommonLog.e(TAG, "Exception ", e);
		}
	}

	/**
	 * Deletes every entry in LOG_DIR, whatever its name, whose last modification is more than
	 * LOG_OUT_TIME before pruning starts; a missing or unreadable directory makes listFiles return
	 * null and nothing is deleted.
	 */
	final void deleteOutLogs() {
		File f = new File(LOG_DIR);
		try {
			final long currTime = System.currentTimeMillis();
			File[] files = f.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File file, String fileName) {
					File f = new File(file.getAbsolutePath() + "/" + fileName);
					long createTimeOfLog = f.lastModified();
					// A file modified six days ago gives a difference of about 518,400,000 ms,
					// which is above 432,000,000, so it is selected.
					if (currTime - createTimeOfLog > LOG_OUT_TIME) {
						return true;
					}
					return false;
				}
			});

			if (files == null) {
				return;
			}

			for (File file : files) {
				file.delete();
			}
		} catch (Exception e) {
			TVCommonLog.e(TAG, "Exception: " + e.toString());
		}
	}

	// 获取系统错误记录
	public StringBuilder getLog() {
		StringBuilder logBuilder = new StringBuilder();
		try {
			List<String> cmdList = new ArrayList<>();
            cmdList.add("logcat");
            cmdList.add("-d");
			String cmd[] = cmdList.toArray(new String[0]);
			BufferedReader reader;
			// "logcat -d" dumps the current log buffer and exits, so readLine eventually returns
			// null and ends the loop; on IOException whatever was read so far is returned.
			reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(cmd).getInputStream()));
			String line;
			while (true) {
				line = reader.readLine();
				if (null == line) {
					break;
				}
				logBuilder.append(line).append(LINE_SEPARATOR);
			}
		} catch (IOException e) {
			TVCommonLog.e(TAG, e.toString());
		}
		return logBuilder;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The trace is captured into a string first so it can be written after the header lines.
		ex.printStackTrace(pw);

		BufferedWriter bw = null;
		try {
			File log_path = new File(LOG_DIR);
			if (!log_path.isDirectory() && !log_path.exists()) {
				log_path.mkdirs();
			}
			Time t = new Time();
			t.setToNow(); // 取得系统时间。
			String ca = t.format("%Y-%m-%d %H:%M:%S");
			String time = ca;
			// The name is the current time formatted as yyyyMMdd-HHmmss plus ".txt"; FileWriter
			// truncates any existing file with that name.
			File f = new File(LOG_DIR + "/" + FILENAME_FORMAT.format(new Date(System.currentTimeMillis())) + ".txt");
			f.createNewFile();
			bw = new BufferedWriter(new FileWriter(f));
			bw.write("\t\r\n==================LOG=================\t\r\n");
			bw.write("APP_NAME:" + mAppName + "|" + "APP_VERSION:" + verName + "|" + verCode + "\t\r\n");
			bw.write("PHONE_MODEL:" + phone_model + "\t\r\n");
			bw.write("ANDROID_SDK:" + phone_sdk + "\t\r\n");
			bw.write(time + "\t\r\n");
			bw.write(sw.toString());
			bw.write("\t\r\n--------------------------------------\t\r\n");
			// Flushing before collecting logcat means the header and trace reach the file even if
			// the dump step fails.
			bw.flush();
			StringBuilder logBuilder = getLog();
			// Keeps only the newest MAX_LOG_MESSAGE_LENGTH characters: a 250,000-character dump
			// gives temp 50,000, so the first 50,000 characters are removed.
			int temp = Math.max(logBuilder.length() - MAX_LOG_MESSAGE_LENGTH, 0);
			if (temp > 0) {
				logBuilder.delete(0, temp);
			}
			bw.write(logBuilder.toString());
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
			TVCommonLog.e(TAG, e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					TVCommonLog.e(TAG, e);
				}
			}
		}

		// Reached whether or not the file was written, so the earlier default handler still
		// receives every crash.
		defaultHandler.uncaughtException(thread, ex);
	}
}

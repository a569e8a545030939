/*
 * Collects log files chosen by a bit mask, packs them into one zip archive and posts it as a
 * multipart HTTP request to a URL built from device, account and network details. upload runs the
 * steps in order: rate check, URL, zip path, collecting paths into logPaths, zipping, up to three
 * posts, callback, then cleanup of the archive directory and temporary files. logPaths, tempFiles,
 * zipErrorCode and the URL settings are instance state filled and cleared along the way, while
 * extraParams and lastUploadTimestamp are static and shared by every instance. The background
 * entry points start a new thread running UploadTask, which calls upload.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.utils.log.LogQueue;
import com.tencent.qqlive.utils.log.LogcatProxy;
import com.tencent.qqlive.utils.log.LogUploadSetting;
import com.tencent.qqlivetv.model.account.AccountItem;
import com.tencent.tvlog.DailyLogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxHelper;

public class LogUploader {
	private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat(
			"", Locale.CHINESE);

	/**
	 * Path plus the opening '?' of the upload URL; getLogUploadUrl appends query parameters right
	 * after it, and setAutoReport and reportLogByCrash switch it to the auto endpoint.
	 */
	private String uploadPath = "/client_log/client_log_upload?";
	/**
	 * Folder prefix for the ANR traces file inside the zip; it ends in a separator so addFileToZip
	 * can append the file name directly.
	 */
	private static final String tracesDirName = "traces" + File.separator;

	// 上传户日志的地址
	private String host = "";

	// 压缩zip文件路径名称
	private String zipFilePath = "";

	/**
	 * Static, so the three-minute limit in isUploadAllowed applies across all instances; only a
	 * successful automatic report updates it.
	 */
	private static long lastUploadTimestamp = 0;

	private static String tag = LogUploader.class.getSimpleName();
	private Context context = null;
	private UploadCallback callback;
	/**
	 * Passed to the LogQueue constructor when the logcat snapshot is written.
	 */
	private int logLevel = LogQueue.DEFAULT_CAPACITY;
	/**
	 * Files created during collection that cleanupFiles deletes afterwards; collectLogs adds only
	 * the logcat snapshot here.
	 */
	private ArrayList<String> tempFiles = new ArrayList<String>();
	/**
	 * Maps a file or directory to collect to the folder prefix it gets inside the zip; a path
	 * added twice is zipped once because keys are unique.
	 */
	private HashMap<String, String> logPaths = new HashMap<String, String>();

	/**
	 * Static query suffix set by reportAutoLog; once non-empty it stays set and replaces the
	 * default parameter block for later uploads from any instance.
	 */
	private static String extraParams = "";
	private boolean autoReport = false;
	/**
	 * Sent as log_type only when extraParams is empty; reportLogByCrash sets it to 101 and it
	 * stays so afterwards.
	 */
	private int logType = 100;
	/**
	 * Result of the last zipLogFiles: 0 success, 1 output file could not be opened, 2 other I/O
	 * error; doUpload sends it as ziperr when non-zero.
	 */
	private int zipErrorCode = 0;

	public LogUploader(Context context) {
		this.context = context;
	}


	/**
	 * Builds the full URL: scheme, host and uploadPath, then identity fields, the account openid
	 * and access token (empty when no account), the QUA string and device id, then either default
	 * environment fields or extraParams. network_type is 1 unless both the network preference
	 * check and the Ethernet check pass, which makes it 4. The logged copy masks the access token
	 * value.
	 */
	private String getLogUploadUrl() {
		TVCommonLog.d(tag, "getLogUploadUrl.cgipath=" + uploadPath);
		int networktype = 1;
		if (QQLiveUtils.isNetWorkPreferennce(context)) {
			if (QQLiveUtils.isEthernetAvailable(context)) {
				networktype = 4;
			}
		}

		
		StringBuilder url = new StringBuilder(GlobalCompileConfig.getSecureScheme() + "://" + host + uploadPath);
		url.append("platform=" + URLEncoder.encode("1001--t_box"));

		url.append("&app_version=").append(AppUtils.getAppVersionName(context));
		url.append("");
		url.append("&guid=").append(Cocos2dxHelper.getGUID());

		url.append("&userid=").append(Math.abs(QQLiveUtils.getGUID(context).hashCode()));
		url.append("&openid_type=QQ");
		AccountItem currentAccountItem = QQLiveUtils.getAccountItem();
		url.append("&openid=").append(currentAccountItem == null ? "" : currentAccountItem.openId);
		url.append("&access_token=").append(currentAccountItem == null ? "" : currentAccountItem.accessToken);
		url.append("&appid=").append("");

		url.append("").append(Cocos2dxHelper.getTvAppQUA(true)); //QUA
		url.append("&deviceid=").append(QQLiveUtils.getGUID(context));
		// A non-empty extraParams replaces every field from sys_version through has_ad.
		if (TextUtils.isEmpty(extraParams)) {
			url.append("&sys_version=").append(
					URLEncoder.encode(Build.VERSION.RELEASE));
			url.append("&errcode=").append(0);
			url.append("&error=0");
			url.append("&player_type=").append(3);
			url.append("&log_type=").append(logType);
			url.append("&play_mode=").append(1);
			url.append("&video_format=").append(0);
			url.append("&video_type=").append(3);
			url.append("&network_type=").append(networktype);
			url.append("&download_type=").append(0);
			url.append("").append(1);
			url.append("&has_sdcard=").append(0);
			url.append("&has_ad=").append(0);
		} else {
			url.append(extraParams);
		}
		TVCommonLog.i(tag, "getLogUploadUrl, url="
				+ url.toString().replaceAll("access_token=[^&]*", "access_token=***"));
		return url.toString();
	}

	/**
	 * Reads logcat into a LogQueue built with level, writes it to dir under a name from
	 * fileNameFormat plus .txt, and returns that path so collectLogs can mark it temporary.
	 */
	private String createLogFile(String dir, int level) {
		String logName = dir + File.separator
				+ fileNameFormat.format(new Date(System.currentTimeMillis()))
				+ ".txt";
		LogQueue queue = new LogQueue(level);
		LogcatProxy.readLogcatInto(queue);
		LogcatProxy.writeLogToFile(queue, logName);
		return logName;
	}

	/**
	 * Runs after the upload attempts whatever their outcome: deletes matching files in the
	 * archive's directory, then each recorded temporary file that exists and is writable, and
	 * empties tempFiles so a later upload does not revisit them.
	 */
	private void cleanupFiles(File zipFile) {
		deleteFilesInDir(zipFile);

		Iterator<String> fileIterator = tempFiles.iterator();
		while (fileIterator.hasNext()) {
			File tempFile = new File(fileIterator.next());
			if (tempFile.exists() && tempFile.canWrite()) {
				tempFile.delete();
			}
		}
		tempFiles.clear();
	}

	/**
	 * Recursively adds file to zipOut. A directory adds no entry of its own but passes its name
	 * plus a separator as prefix to its children, so a top-level directory daily holding x.txt
	 * gives entry daily/x.txt, and the traces file with prefix traces/ gives traces/ plus its
	 * name. A directory that cannot be listed adds nothing.
	 */
	private void addFileToZip(File file, ZipOutputStream zipOut, String dir) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				int len = files.length;
				for (int i = 0; i < len; i++) {
					addFileToZip(files[i], zipOut, dir + file.getName()
							+ File.separator);
				}
			}
		} else {
			String filename;
			if("".equals(dir)) {
				filename = file.getName();
			} else {
				filename = dir + file.getName();
			}
			ZipEntry entry = new ZipEntry(filename);
			
			BufferedInputStream in = null;
			try {
				zipOut.putNextEntry(entry);
				in = new BufferedInputStream(
						new FileInputStream(file));
				byte[] data = new byte[4096];
				int count;
				while ((count = in.read(data)) != -1) {
					zipOut.write(data, 0, count);
				}
			} catch (IOException e) {
				TVCommonLog.e(tag, "IOException: " + e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						TVCommonLog.e(tag, "IOException: " + e);
					}
				}
			}
		}
	}

	/**
	 * Only automatic reports are throttled: they are refused while 180000 ms (3 minutes) or less
	 * have passed since the last successful automatic upload; with the timestamp still 0 the first
	 * one passes.
	 */
	private boolean isUploadAllowed() {
		long current = System.currentTimeMillis();
		TVCommonLog.i(tag, "current=" + current + ", sLastUploadTimestamp="
				+ lastUploadTimestamp);
		if (autoReport) {
			if (current - lastUploadTimestamp <= 3 * 60 * 1000) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends filesize, read from the finished archive, and ziperr after a failed zip, then posts
	 * the archive as multipart part source with 12-second socket and connect timeouts. A missing
	 * archive returns false without any request, and each caught exception returns false so upload
	 * tries again.
	 */
	private boolean doUpload(File zipFile, String url) {
		boolean isSuccess = false;
		if (zipFile != null && zipFile.exists()) {
			url += "&filesize=" + zipFile.length();
			if (zipErrorCode != 0) {
				url += "&ziperr=" + zipErrorCode;
			}
			TVCommonLog.d(tag, "doUpload.url:"
					+ url.replaceAll("access_token=[^&]*", "access_token=***"));
			try {
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						HttpProtocolParams.PROTOCOL_VERSION,
						HttpVersion.HTTP_1_1);
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.SO_TIMEOUT, 12000);
				httpClient.getParams().setIntParameter(
						HttpConnectionParams.CONNECTION_TIMEOUT, 12000);
				httpClient.getParams().setParameter("charset", "utf-8");
				MultipartEntity mult = new MultipartEntity();
				mult.addPart("source", new FileBody(zipFile,
						"application/gzip"));

				HttpPost post = new HttpPost(url);
				post.setEntity(mult);
				HttpResponse response = httpClient.execute(post);
				if (response != null) {
					TVCommonLog.i(tag, "statusCode: "
							+ response.getStatusLine().getStatusCode());
					HttpEntity entity = response.getEntity();
					// Read the content stream
					String result = EntityUtils.toString(entity);
					TVCommonLog.i(tag, "doUpload, result: " + result);
				}
				httpClient.getConnectionManager().shutdown();
				// Reached whenever execute returns without throwing, so any HTTP status counts as
				// success.
				isSuccess = true;
			} catch (FileNotFoundException e) {
				TVCommonLog.e(tag, "FileNotFoundException: " + e);
			} catch (ClientProtocolException e) {
				TVCommonLog.e(tag, "ClientProtocolException: " + e);
			} catch (IOException e) {
				TVCommonLog.e(tag, "IOException: " + e);
			}
		}
		return isSuccess;
	}

	/**
	 * Names the archive after the current millisecond time in the daily-log zip directory, e.g.
	 * 123456.log.gz when the clock reads 123456, and keeps the path in zipFilePath.
	 */
	private String createZipPath() {
		zipFilePath = DailyLogUtil.getLogZipPath(context)
				+ File.separator
				+ System.currentTimeMillis()
				+ ".log.gz";
		return zipFilePath;
	}

	/**
	 * Starts a new thread that runs upload(logMask) on this instance and returns at once; the
	 * result arrives only through the callback.
	 */
	private void uploadInBackground(int logMask) {
		TVCommonLog.i(tag, "Upload from user!");
		Thread uploadThread = new Thread(new UploadTask(this, logMask));
		uploadThread.start();
	}

	/**
	 * Given a file, works in its parent directory; given a directory, works inside it. Deletes the
	 * entries LogFileFilter accepts with the pattern below; a missing path or an unlistable
	 * directory leaves everything in place.
	 */
	private void deleteFilesInDir(File file) {
		File dir = file;
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			dir = file.getParentFile();
		}
		File[] files = dir.listFiles(new LogFileFilter(this, Pattern.compile("")));
		if (files != null) {
			int len = files.length;
			for (int i = 0; i < len; i++) {
				if (files[i].exists()) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * Writes each existing path in logPaths into a new archive at zipFile under its prefix;
	 * missing paths are logged and left out. zipErrorCode ends as 0, 1 when the output file cannot
	 * be opened, or 2 on other write errors, and a close error sets 2 even after a clean write.
	 */
	private void zipLogFiles(String zipFile) {
		ZipOutputStream zipOut = null;
		try {
			zipOut = new ZipOutputStream(new FileOutputStream(
					zipFile));
			Iterator<Entry<String, String>> logIterator = logPaths.entrySet()
					.iterator();
			while (logIterator.hasNext()) {
				Entry<String, String> entry = logIterator.next();
				File logFile = new File(entry.getKey());
				if (logFile.exists()) {
					addFileToZip(logFile, zipOut, entry.getValue());
					TVCommonLog.i(tag, "reportLog, logFile=" + entry.getKey()
							+ ", zipFile=" + zipFile);
				} else {
					TVCommonLog.i(tag, "reportLog, logFile=" + entry.getKey()
							+ " does not exist!");
				}
			}
			// Cleared only when writing finishes without an exception; after a failure the paths
			// remain and join the next upload's set.
			logPaths.clear();
			zipOut.flush();
			TVCommonLog.i(tag, "zipLogFile, finish...");
			zipErrorCode = 0;
		} catch (FileNotFoundException e) {
			TVCommonLog.e(tag, "FileNotFoundException: " + e);
			zipErrorCode = 1;
			TVCommonLog.i(tag, "zipLogFile, failed...");
		} catch (IOException e) {
			TVCommonLog.e(tag, "IOException: " + e);
			zipErrorCode = 2;
			TVCommonLog.i(tag, "zipLogFile, failed...");
		} finally {
			if (zipOut != null) {
				try {
					zipOut.close();
				} catch (IOException e) {
					TVCommonLog.e(tag, "IOException: " + e);
					zipErrorCode = 2;
				}
			}
		}
	}

	/**
	 * Returns a readable traces file path or null. When the directory lists a count other than
	 * exactly one, a package-specific traces file in it is preferred over /data/anr/traces.txt;
	 * with exactly one entry or an unlistable directory only /data/anr/traces.txt is checked.
	 */
	private String findAnrTracesPath() {
		File file = new File("");
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null && files.length != 1) {
				File tracesFile = new File(
						"" + File.separator
								+ "traces_" + context.getPackageName() + ".txt");
				File anrFile = new File("/data/anr/traces.txt");
				if (tracesFile.exists() && tracesFile.canRead()) {
					return tracesFile.getAbsolutePath();
				} else if (anrFile.exists() && anrFile.canRead()) {
					return anrFile.getAbsolutePath();
				}
			} else {
				File tracesFile = new File("/data/anr/traces.txt");
				if (tracesFile.exists() && tracesFile.canRead()) {
					return tracesFile.getAbsolutePath();
				}
			}
		}
		return null;
	}

	/**
	 * Maps mask bits to sources: 1 daily log directory, 2 crash log directory, 4 ANR traces file
	 * under the traces folder, 16 screen captures, 8 a fresh logcat snapshot. E.g. 7 gives daily,
	 * crash and traces, and 19 = 1 + 2 + 16 gives daily, crash and screen captures.
	 */
	private void collectLogs(int logMask) {
		if ((logMask & 1) != 0) {
			String dailyLog = AppFilePaths.getDailyLogDir(context);
			logPaths.put(dailyLog, "");
		}
		if ((logMask & 2) != 0) {
			String crashLog = AppFilePaths.getCrashLogDir(context);
			logPaths.put(crashLog, "");
		}
		if ((logMask & 4) != 0) {
			String tracesFile = findAnrTracesPath();
			if (tracesFile != null) {
				logPaths.put(tracesFile, tracesDirName);
			}
		}
		if ((logMask & 16) != 0) {
			String screenCap = AppFilePaths.getScreenCapDir(context);
			if (screenCap != null) {
				logPaths.put(screenCap, "");
			}
		}
		if ((logMask & 8) != 0) {
			String logcatDir = AppFilePaths.getLogcatDir(context);
			// The snapshot file is recorded in tempFiles for deletion, while the whole logcat
			// directory is what gets zipped.
			String logcat = createLogFile(logcatDir, logLevel);
			tempFiles.add(logcat);
			logPaths.put(logcatDir, "");
		}
	}

	/**
	 * Sleeps 100 ms before the URL is built; an interrupt is logged and ends the pause early.
	 */
	private void pauseBeforeUpload() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			TVCommonLog.e(tag, "InterruptedException: " + e);
		}
	}

	// 在后台线程上传日志
	public void uploadLogs() {
		// Mask 7 uploads daily logs, crash logs and ANR traces.
		uploadInBackground(7);
	}

	/**
	 * Mask 19 adds screen captures to daily and crash logs, without traces.
	 */
	public void uploadDebugLogs() {
		uploadInBackground(19);
	}

	/**
	 * 同步执行
	 */
	public void uploadLogsSync() {
		// Runs upload(7) on the calling thread, blocking through zipping and up to three posts.
		upload(7);
	}

	/**
	 * Entry point for every upload. Masks outside 1 to 31 and throttled automatic reports end
	 * early with the callback told false. Otherwise the URL is built before logs are collected,
	 * the callback gets the result before cleanup, and the saved log type setting is cleared
	 * whether or not the post succeeded.
	 */
	public void upload(int logMask) {
		if (context == null) {
			TVCommonLog.i(tag, "Upload context can't be null!");
			return;
		}
		boolean bSucceed = false;
		int tryCount = 0;
		if (logMask > 0 && logMask <= 31) {
			if (!isUploadAllowed()) {
				if (callback != null) {
					callback.onUploadFinished(false);
				}
				TVCommonLog.i(tag, "Too frequently to upload log!");
				return;
			}
			pauseBeforeUpload();
			String url = getLogUploadUrl();
			String zipFile = createZipPath();
			collectLogs(logMask);
			zipLogFiles(zipFile);
			File zipFileF = new File(zipFile);
			// tryCount++ < 3 lets attempts run with tryCount 0, 1 and 2, so at most three posts,
			// stopping at the first success.
			while (!bSucceed && (tryCount++ < 3)) {
				bSucceed = doUpload(zipFileF, url);
			}
			if (callback != null) {
				callback.onUploadFinished(bSucceed);
			}
			cleanupFiles(zipFileF);

			// 只有自动上报成功时才记录上报时间
			if (autoReport && bSucceed) {
				lastUploadTimestamp = System.currentTimeMillis();
				TVCommonLog.d(tag, "sLastUploadTimestamp=" + lastUploadTimestamp);
			}
			LogUploadSetting.clearLogType(context);
			TVCommonLog.i(tag, "Upload log finished.");
		} else {
			if (callback != null) {
				callback.onUploadFinished(false);
			}
			TVCommonLog.i(tag, "The upload masks overflow!");
		}
	}

	/**
	 * 带callback
	 */
	public void uploadWithCallback(UploadCallback callback) {
		// The callback stays on this instance, so it is also told the result of later uploads from
		// the other entry points.
		this.callback = callback;
		uploadInBackground(7);
	}

	public void setHost(String hostName) {
		this.host = hostName;
	}

	// 自动采集日志后上报
	public void reportAutoLog(Map<String, String> params) {
		TVCommonLog.d(tag, "reportLogByAuto.");
		if (params != null) {
			setAutoReport(true);

			// key为空的参数不拼接
			String strParam = "";
			Iterator<Entry<String, String>> iterator = params.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String val = entry.getValue();
				if (!TextUtils.isEmpty(key)) {
					strParam += "&" + key + "=" + val;
				}
			}

			if (!TextUtils.isEmpty(strParam)) {
				TVCommonLog.d(tag, "reportLogByAuto.param=" + strParam);
				extraParams = strParam;
				uploadLogs();
			}
		}
	}

	// 是否自动上报
	public void setAutoReport(boolean isAutoReport) {
		// Also picks the endpoint path, so it overrides a path set earlier by reportLogByCrash.
		this.autoReport = isAutoReport;
		if (autoReport) {
			uploadPath = "/client_log/client_log_upload_auto?";
		} else {
			uploadPath = "/client_log/client_log_upload?";
		}
	}

	/**
	 * Uses the auto endpoint and log_type 101 but leaves autoReport unchanged, so the three-minute
	 * throttle does not apply, and uploads on the calling thread.
	 */
	public void reportLogByCrash() {
		TVCommonLog.i(tag, "reportLogByCrash");
		uploadPath = "/client_log/client_log_upload_auto?";
		logType = 101;
		uploadLogsSync();
	}
}

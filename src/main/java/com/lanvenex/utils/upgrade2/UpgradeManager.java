/*
 * Checks a remote server for a newer build of the app, downloads the package, verifies its MD5 and
 * offers to install it. A call to upgrade() or getUpdateInfo runs startCheckVersion on a worker
 * thread, which parses the JSON reply and hands the download URL to FileHttpDownloader. The
 * download listener drives the step field from CONFIG through DOWNLOADING to INSTALL and then
 * shows the install window on the UI thread. All state lives in one shared singleton and in
 * UpgradePreference, so setContext must run before any other call.
 */
package com.lanvenex.utils.upgrade2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.app.PackageUtil;
import com.lanvenex.utils.common.StorageUtils;
import com.lanvenex.utils.downloader.FileHttpDownloader;
import com.lanvenex.utils.downloader.IFileDownloadListener;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.md5.MD5;
import com.lanvenex.utils.ui.TVAlertDialog;
import com.lanvenex.utils.ui.TVAlertWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class UpgradeManager {

	public static final String UPGRADE_SELF = "0";
	public static final String UPGRADE_SERVICE = "1";

	private static final String TAG = "UpgradeManager";
	/**
	 * 1024 * 1024 * 100 = 104,857,600 bytes of free space must exist in the upgrade directory
	 * before a download starts.
	 */
	private static final long NEED_SPACE_SIZE = 1024 * 1024 * 100;	//最少的升级空间
	/**
	 * A failed download is retried only while the failure count is below this value. The first
	 * failure makes the count 1 and triggers a retry; the second makes it 2 and stops.
	 */
	private static final int AUTO_DOWNLOAD_MAXTIME = 2;
	public static final int STEP_NONE = 0;
	public static final int STEP_CONFIG = 1;
	public static final int STEP_DOWNLOADING = 2;
	public static final int STEP_INSTALL = 3;
	public static final int STEP_DOWNLOAD_ERROR = 4;
	private static UpgradeManager mInstance = null;
	private FileHttpDownloader mDownloader = null;
	Context mContext = null;
	/**
	 * Holds one of the STEP_* values. Callers use it to block a second check or download from
	 * starting while one is already running.
	 */
	int mCurstep = STEP_NONE;
	private boolean mIsMamual = false;
	private boolean mIsStepTip = false;
	/**
	 * Counts failed downloads. It is compared against AUTO_DOWNLOAD_MAXTIME in changeStep.
	 */
	int mDownloadTime = 0;
	Handler mHandler = null;
	TVAlertWindow mUpdateWindow;
	private UpgradePreference mUpgradePreference = null;
	private String mAppType = "";
	private TVAlertDialog mUpdateDialog;
	private String mAppId = "";
	private String mOpenid = "";
	private String mAccessToken = "";
	private long mDownloadStartTime = 0;

	String mAppQua = "";

	//升级策略标记, "0"走自升级, "1"走升级服务
	private String mUpgradeTag = UPGRADE_SELF;

	/**
	 * Receives callbacks from the downloader. Each handler first uses checkUrl to drop events
	 * whose URL is not the stored upgrade URL.
	 */
	private IFileDownloadListener mDownloadListener = new IFileDownloadListener() {

		@Override
		public void onDownloadFileException(String url, byte[] obj, int ecode, String estr) {
			if (!checkUrl(url)) {
				return;
			}
			TVCommonLog.e(TAG, "onDownloadFileException.url=" + url + ",ecode=" + ecode + ",estr=" + estr);
			// The step change is delayed 500 ms. changeStep may start a retry download, and the
			// delay keeps that retry off this failing callback.
			mDownloadTime++;

			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					changeStep(STEP_DOWNLOAD_ERROR);
				}
			}, 500);
		}

		@Override
		public void onDownloadFilePause(String url, byte[] obj) {

		}

		@Override
		public void onDownloadStateChange(String url, int state) {

		}

		@Override
		public void onDownloadFileCancel(String url) {

		}

		@Override
		public void onDownloadFileFinish(String url, byte[] obj) {
			TVCommonLog.i(TAG, "onDownloadFileFinish.changeStep, mCurstep: " +mCurstep);
			if (!checkUrl(url)) {
				return;
			}
			// The step is moved to INSTALL before the MD5 check, so a corrupt file is not
			// downloaded again automatically.
			if (mCurstep == STEP_DOWNLOADING) {
				changeStep(STEP_INSTALL);
				if (checkAPK()) {
					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showUpgradeDialog();
						}
					});
				}
			}
		}

		@Override
		public void onProgressUpdate(String url, int totalsize, int dealsize) {
			TVCommonLog.i(TAG, "onProgressUpdate.url=" + url + ",totalsize=" + totalsize + ",dealsize=" + dealsize);
			if (!checkUrl(url)) {
				return;
			}
			//有更新进度，设置当前步骤为下载步骤
			if (mCurstep == STEP_DOWNLOADING) {
				int progress = 0;
				if (totalsize != 0) {
					// Dividing as a double avoids the int overflow that dealsize * 100 would hit
					// on large files. For example, 512 of 2048 bytes gives 25. A total size of 0
					// leaves the progress at 0.
					progress = (int) (dealsize * 100d / totalsize);
				}
				TVCommonLog.d(TAG, "upgrade progress: " + progress);
			}
		}

		@Override
		public void onDownloadFileUseTime(String url, long useTime) {

		}

		@Override
		public void onDownloadFileTimeStart(String url, long startTime) {

		}

		@Override
		public void onDownloadFileTimeFinish(String url, long finishTime) {

		}

		@Override
		public void onDownloadFileSpeed(String url, int speed, long downloaded, long total) {

		}

		@Override
		public void onSaveFileCacheData(String url, byte[] obj) {

		}
	};

	// 下面是和native交互的接口
	public native void notifyUpgradeNewVersion(String newVersText);
	public native void notifyUpgradeProgress(int progress);

	private UpgradeManager() {
		mHandler = new Handler();

	}


	/**
	 * Sets the step and, for STEP_DOWNLOAD_ERROR, restarts the download while retries remain. It
	 * returns false in every case.
	 */
	final boolean changeStep(int step) {
		TVCommonLog.i(TAG, "changeStep,step=" + step);
		mCurstep = step;
		if (mCurstep == STEP_DOWNLOAD_ERROR && mDownloadTime < AUTO_DOWNLOAD_MAXTIME) {
			TVCommonLog.i(TAG, "changeStep,retry download tim = " + mDownloadTime);
			startDownloadApk(false);
		}
		return false;
	}

	final boolean checkUrl(String url) {
		// The stored URL is the one written when the upgrade item was saved. An empty or different
		// URL returns false.
		String downloadurl = mUpgradePreference.getValue("new_version_url", "");
		if (!TextUtils.isEmpty(url) && url.equals(downloadurl)) {
			return true;
		}
		return false;
	}

	/*
	 * 清空更新信息
	 */
	private void clearUpgradeInfo() {
		mUpgradePreference.setValue("upgrade_target_version", "");
		mUpgradePreference.setValue("upgrade_current_version", "");
		mUpgradePreference.setValue("upgrade_entrance", "");
		mUpgradePreference.setValue("upgrade_start_time", "");
	}

	/**
	 * Builds the target file name from the lowercased app type, creating the directory if needed.
	 * For example, app type "MUSIC" gives "<dir>/tvapp_music_upgrade.apk".
	 */
	private String getApkPath() {
		String upgradeDir = getUpgradeDir();
		File file = new File(upgradeDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return upgradeDir + "/" + "tvapp_" + mAppType.toLowerCase()
				+ "_upgrade" + ".apk";
	}

	/**
	 * Creates the instance lazily under a class lock, so concurrent first calls still share a
	 * single instance.
	 */
	public static UpgradeManager getInstance() {
		synchronized (UpgradeManager.class) {
			if (mInstance == null) {
				mInstance = new UpgradeManager();
			}
			return mInstance;
		}
	}

	private int getStringResIDByName(Context context, String resName) {
		Resources res = context.getResources();
		return res.getIdentifier(resName, "string", context.getPackageName());
	}

	/**
	 * 获得更新信息
	 *
	 * @param type
	 *            触发更新时候的场景
	 */
	private void getUpdateInfo(int type) {

		// Type 2 marks a manual check, which enables the failure and "already latest" toasts.
		mIsMamual = (type == 2);
		if (mCurstep == STEP_CONFIG || mCurstep == STEP_DOWNLOADING) {
			return;
		}
		// The step is set to CONFIG before the thread starts. A second call made meanwhile then
		// returns at the guard above.
		changeStep(STEP_CONFIG);
		TVCommonLog.i(TAG, "getUpdateInfo.type=" + type);

		// 在子线程中执行查询更新操作
		new Thread(new Runnable() {
			public void run() {
				startCheckVersion(makeRequestUrl(mAppQua));
			}
		}).start();
	}

	private String getUpgradeDir() {
		File fileRoot;
		String state = Environment.getExternalStorageState();
		try {
			// Uses external storage only when it is mounted and writable. Otherwise it falls back
			// to the app's internal files directory, and that directory is also returned if
			// anything throws.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				fileRoot = Environment.getExternalStorageDirectory();
				TVCommonLog.i(TAG, "Environment.MEDIA_MOUNTED :"
						+ fileRoot.getAbsolutePath() + " R:"
						+ fileRoot.canRead() + " W:" + fileRoot.canWrite());
				if (!fileRoot.canWrite()) {
					fileRoot = mContext.getFilesDir();
				}
			} else {
				fileRoot = mContext.getFilesDir();
			}
			return fileRoot.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return mContext.getFilesDir().getAbsolutePath();
		}
	}

	private boolean isTopActivity(Context specActivityContext) {
		if (specActivityContext == null)
			return false;

		ActivityManager am = (ActivityManager) specActivityContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the foremost task is fetched, and its top activity's package is compared with this
		// context's package.
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (specActivityContext.getPackageName().equals(
					tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 拼接更新检测的url
	 */
	final String makeRequestUrl(String quaString) {
		// The query parameters are appended directly to the string from
		// UpgradeRequestUrl.getDomain(), with the login fields and QUA taken as they are.
		StringBuilder urlstr = new StringBuilder(UpgradeRequestUrl.getDomain());

		urlstr.append("version=1");
		urlstr.append("&guid=" + Cocos2dxHelper.getGUID());
		urlstr.append("&openid=" + mOpenid);
		urlstr.append("&access_token=" + mAccessToken);
		urlstr.append("&appid=");
		urlstr.append(mAppId);
		urlstr.append("&Q-UA="+quaString);

		TVCommonLog.i(TAG, "get upgrade.url=" + urlstr.toString());
		return urlstr.toString();
	}

	private UpgradeItem parse(String jsonStr) {
		// An item is always returned, never null. An empty body or malformed JSON leaves the
		// fields unset or only partly filled. A missing "ret" becomes -1.
		UpgradeItem itemDt = new UpgradeItem(mContext);
		if (TextUtils.isEmpty(jsonStr)) {
			return itemDt;
		}

		TVCommonLog.i(TAG, "parse=" + jsonStr);
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json.has("result")) {
				JSONObject result = json.optJSONObject("result");
				itemDt.mRetCode = result.optInt("ret", -1);
				itemDt.mRetMsg = result.optString("msg");
			}

			if (json.has("data")) {
				JSONObject dataj = json.optJSONObject("data");
				itemDt.mNewVersionName = dataj.optString("app_version");
				itemDt.mNewVersionBuild = dataj.optString("app_version_build");
				itemDt.mNewVersionCode = dataj.optInt("app_version_code");
				itemDt.mNewVersionDesc = dataj.optString("desc");
				// The link is trimmed because it is later compared for exact equality with
				// callback URLs in checkUrl.
				itemDt.mNewVersionUrl = dataj.optString("download_link").trim();
				itemDt.mNewVersionForce = dataj.optInt("force");
				itemDt.mNewVersionMD5 = dataj.optString("md5");
				itemDt.mNewVersionSize = dataj.optInt("size");
			}
		} catch (Exception e) {
			TVCommonLog.e(TAG, "parse Exception: " + e.getMessage());
		}

		TVCommonLog.i(TAG, "parse response:\nitem.mNewVersionName=" + itemDt.mNewVersionName + "\n"
				+ "item.mNewVersionBuild=" + itemDt.mNewVersionBuild + "\n"
				+ "item.mNewVersionCode=" + itemDt.mNewVersionCode + "\n"
				+ "item.mNewVersionDesc=" + itemDt.mNewVersionDesc + "\n"
				+ "item.mNewVersionUrl=" + itemDt.mNewVersionUrl + "\n"
				+ "item.mNewVersionForce=" + itemDt.mNewVersionForce + "\n"
				+ "item.mNewVersionMD5=" + itemDt.mNewVersionMD5 + "\n"
				+ "item.mNewVersionSize=" + itemDt.mNewVersionSize + "\n");

		return itemDt;
	}

	private void parserPrPt() {
		try {

			// The QUA string is decoded twice before the PR value is searched for.
			String qua = URLDecoder.decode(URLDecoder
					.decode(mAppQua));
			if (qua == null || !qua.contains("PR")) {
				mAppType = "MUSIC";
				return;
			}
			// Takes the text between "PR=" and the next "&". For example, "...&PR=VIDEO&PT=..."
			// gives "VIDEO". Without a following "&", mAppType is left unchanged. With no "PR" at
			// all, or on any exception, it becomes "MUSIC".
			qua = qua.substring(qua.indexOf("PR=") + "PR=".length());
			if (!qua.contains("&")) {
				return;
			}
			int index = qua.indexOf("&");
			mAppType = qua.substring(0, index);

			TVCommonLog.i(TAG, "PR: " + qua.substring(0, index));

		} catch (Exception e) {
			e.printStackTrace();
			mAppType = "MUSIC";
		}

	}

	/**
	 * Runs on a worker thread, performs a blocking HTTP GET, and ends by resetting the step to
	 * NONE, going to INSTALL, or starting a download. Toasts appear only for manual or step-tip
	 * checks.
	 */
	final void startCheckVersion(String onlineUrl) {

		if (mIsStepTip) {
			Cocos2dxHelper.showToast(
					mContext.getString(getStringResIDByName(mContext,
					"upgrade_check_new")));
		}

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(onlineUrl);
			// Both the connection and read timeouts are 5 seconds.
			httpClient.getParams().setParameter("http.connection.timeout", 5000);
			httpClient.getParams().setParameter("http.socket.timeout", 5000);
			HttpResponse httpResponse = httpClient.execute(request);
			TVCommonLog.i(TAG, "statusCode:" + httpResponse.getStatusLine().getStatusCode());
			// 请求失败
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (mIsMamual || mIsStepTip) {
					Cocos2dxHelper.showToast(
							mContext.getString(getStringResIDByName(mContext,
							"upgrade_check_fail")));
				}
				changeStep(0);
				return;
			}
			// 请求成功
			HttpEntity httpEntity = httpResponse.getEntity();
			// The whole response body is read into memory and decoded with the platform default
			// charset.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len;
			byte[] buf = new byte[1024];
			InputStream in = httpEntity.getContent();
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}

			String resp = bos.toString();
			bos.close();
			in.close();

			try {

				final UpgradeItem updatesource = parse(resp);
				if (UpgradeItem.isValidData(updatesource)) {
					String newMD5 = mUpgradePreference.getValue("new_version_md5", "");
					String newVersion = mUpgradePreference.getValue("new_version_name", "");
					String apkPath = getApkPath();
					File f = new File(apkPath);
					// A previously downloaded file is reused only if three things hold: its
					// version name matches the stored one, its MD5 matches the stored MD5, and the
					// stored MD5 equals the server's. Otherwise the file is deleted and downloaded
					// again.
					if (f.exists()) {
						if (updatesource.mNewVersionName.equalsIgnoreCase(newVersion) && checkAPK() && TextUtils.equals(newMD5, updatesource.mNewVersionMD5)) {
							changeStep(STEP_INSTALL);
							TVCommonLog.i(TAG, "startCheckVersion, " + apkPath + " is exist");
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updatesource.save();
									showUpgradeDialog();
								}
							});
							return;
						} else {
							// 版本不一致
							f.delete();
						}
					}
					// A different MD5 means a new release. Clearing the preferences resets the
					// stored version data and the dialog notify count, and a red-point flag is
					// then set.
					if (!TextUtils.equals(newMD5, updatesource.mNewVersionMD5)) {
						mUpgradePreference.clear();
						mUpgradePreference.setValue("new_need_redpoint", 1);
					}
					String upgradeDir = getUpgradeDir();
					TVCommonLog.i(TAG, "startCheckVersion upgradeDir=" +upgradeDir +
							", free space=" + StorageUtils.getAvailableSizeByPath(upgradeDir) +
							", need space=" + NEED_SPACE_SIZE);
					if (StorageUtils.hasEnoughMemory(upgradeDir
							,NEED_SPACE_SIZE)) {
						// save() runs before startDownloadApk because that method and checkUrl
						// read the download URL from the preferences.
						updatesource.save();
						startDownloadApk(mIsMamual);
					} else {
						TVCommonLog.e(TAG, "startCheckVersion space is not enough");
					}
				} else {
					if (mIsMamual || mIsStepTip) {
						Cocos2dxHelper.showToast(
								mContext.getString(getStringResIDByName(mContext,
								"upgrade_new_already")));
					}
					TVCommonLog.i(TAG, "getUpdateInfo.onSuccess no new version");
					changeStep(0);
					// No valid newer version means any stored upgrade information is dropped.
					mUpgradePreference.clear();
				}
			} catch (Exception e) {
				if (mIsMamual || mIsStepTip) {
					Cocos2dxHelper.showToast(
							mContext.getString(getStringResIDByName(mContext,
							"upgrade_check_fail")));
				}
				TVCommonLog.e(TAG, "startCheckVersion Exception" + e.getMessage());
				changeStep(0);
			}
		} catch (ClientProtocolException e) {
			TVCommonLog.e(TAG, "startCheckVersion ClientProtocolException" + e.getMessage());
			if (mIsMamual || mIsStepTip) {
				Cocos2dxHelper.showToast(
						mContext.getString(getStringResIDByName(mContext,
						"upgrade_check_fail")));
			}
			changeStep(0);
		} catch (IOException e) {
			TVCommonLog.e(TAG, "startCheckVersion IOException" + e.getMessage());
			if (mIsMamual || mIsStepTip) {
				Cocos2dxHelper.showToast(
						mContext.getString(getStringResIDByName(mContext,
						"upgrade_check_fail")));
			}
			changeStep(0);
		}
	}

	/**
	 * Does nothing if a download is already running or if no URL is stored. The manual flag is
	 * only logged.
	 */
	private void startDownloadApk(boolean manual) {
		TVCommonLog.i(TAG, "startDownloadApk.isManual=" + manual);
		if (mCurstep == STEP_DOWNLOADING) {
			TVCommonLog.i(TAG, "startDownloadApk.file is loading.");
			changeStep(STEP_DOWNLOADING);
			return;
		}
		String url = mUpgradePreference.getValue("new_version_url", "");
		if (!TextUtils.isEmpty(url)) {
			changeStep(STEP_DOWNLOADING);

			String apkPath = getApkPath();
			mDownloader.setOutputFilePath(apkPath, true);
			mDownloader.startDownload(
					mUpgradePreference.getValue("new_version_url", ""), 0);
			mDownloadStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * 校验apk信息
	 */
	public boolean checkAPK() {
		// Hashes the downloaded file and compares it, ignoring case, with the MD5 stored from the
		// last saved item. An empty hash, as for a missing or unreadable file, returns false.
		String apkPath = getApkPath();
		// 检测下载的文件md5是否一致;
		String md5 = MD5.md5ForFile(apkPath);
		if (TextUtils.isEmpty(md5)) {
			return false;
		}
		String smd5 = mUpgradePreference.getValue("new_version_md5", "");
		if (md5.equalsIgnoreCase(smd5)) {
			return true;
		} else {
			TVCommonLog.e(TAG, "checkAPK.file. md5=" + md5 + ",smd5=" + smd5);
			return false;
		}
	}

	/**
	 * Automatic check: the step tip is turned off, the QUA is reloaded, the app type is derived
	 * from it, and the check runs as type 1, which is non-manual.
	 */
	public void checkUpgradeInfo() {

		mIsStepTip = false;

		mAppQua = Cocos2dxHelper.getTvAppQUA(true);
		parserPrPt();

		getUpdateInfo(mIsStepTip, 1);
	}


	/**
	 * 从preference中更新新版本信息
	 *
	 */
	public String getNewVesionName() {
		String ret = "";
		// Returns the stored version name only when it is newer than the installed one; otherwise
		// it returns "". When the version codes are equal, the fourth dot-separated part of the
		// installed name is compared with the stored build. For example, installed "5.2.0.1234"
		// against build "1300" returns "5.2.0", which then becomes "5.2.0.1300".
		int newVersion = mUpgradePreference.getValue("new_version_code", 0);
		int curVersion = AppUtils.getAppVersionCode(mContext);
		if (newVersion > curVersion) {
			ret = mUpgradePreference.getValue("new_version_name", "");
		}
		else if (newVersion == curVersion) {
			String curAppVersionName = AppUtils.getAppVersionName(mContext);
			String localBuild = "0";
			if(!TextUtils.isEmpty(curAppVersionName)){
				String[] arrayVersions = curAppVersionName.split("\\.");
				// Installed names without exactly four parts keep the local build at "0", so any
				// positive stored build counts as newer.
				if (arrayVersions.length == 4) {
					String appName = curAppVersionName.substring(0, curAppVersionName.lastIndexOf("."));
					localBuild = arrayVersions[3];
				}
			}
			String newBuild = mUpgradePreference.getValue("new_version_build", "");
			if (!TextUtils.isEmpty(localBuild) && !TextUtils.isEmpty(newBuild)) {
				try {
					if (Integer.parseInt(localBuild) < Integer.parseInt(newBuild)) {
						ret = mUpgradePreference.getValue("new_version_name", "");
					}
				} catch (NumberFormatException e) {
					TVCommonLog.i(TAG, "NumberFormatException localbuild: " + localBuild + "  newBuild: " + newBuild);
				}
			}
		}
		if (!TextUtils.isEmpty(ret)) {
			String newBuild = mUpgradePreference.getValue("new_version_build", "");
			// A build of "0" is not appended to the name.
			if (!TextUtils.equals("0", newBuild)) {
				ret = ret + "." + newBuild;
			}
		}

		return ret;
	}

	/**
	 * 触发升级, 主动升级需要传递stepTip = true
	 * @param stepTip
	 * @param type
	 */
	public void getUpdateInfo(boolean stepTip, int type) {
		TVCommonLog.d(TAG, "getUpdateInfo stepTip = " + stepTip + " type = " + type);
		// A user-started check (stepTip) is ignored unless this app's task is in the foreground.
		if (stepTip && !isTopActivity(mContext)) {
			TVCommonLog.e(TAG, "not call setContent, has no context, or QQLiveTV is not top return");
			return;
		}
		mIsStepTip = stepTip;
		getUpdateInfo(type);
	}

	/**
	 * 获得升级信息
	 * @param qua
	 */
	public UpgradeItem getUpgradeData(String qua) {
		// Runs the same request synchronously without touching the step or the preferences. It
		// must be called off the main thread, and it returns null on a non-200 status or an I/O
		// error.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(makeRequestUrl(qua));
		httpClient.getParams().setParameter("http.connection.timeout", 5000);
		httpClient.getParams().setParameter("http.socket.timeout", 5000);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(request);
			TVCommonLog.i(TAG, "statusCode:" + httpResponse.getStatusLine().getStatusCode());
			// 请求失败
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}

			// 请求成功
			HttpEntity httpEntity = httpResponse.getEntity();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len;
			byte[] buf = new byte[1024];
			InputStream in = httpEntity.getContent();
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}


			String resp = bos.toString();
			bos.close();
			in.close();

			return parse(resp);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 升级平台策略标记
	 */
	public String getUpgradeStrategyTag() {
		String ret = Cocos2dxHelper.getUpgradeStrategyTag();
		if (TextUtils.isEmpty(ret)) {
			ret = UPGRADE_SELF;
		}
		return ret;
	}

	/**
	 * 安装apk
	 */
	public void installAPK() {
		// The from-version, target version and start time are recorded before launching the
		// installer. reportUpgradeFinished compares them after the app restarts.
		mUpgradePreference.setValue("upgrade_current_version", PackageUtil.getVersion(mContext.getApplicationContext()));
		mUpgradePreference.setValue("upgrade_target_version", getNewVesionName());
		mUpgradePreference.setValue("upgrade_start_time", "" + System.currentTimeMillis());

		String apkPath = getApkPath();
		try {
			File apkFile = new File(apkPath);
			if (!apkFile.exists()) {
				TVCommonLog.e(TAG, "installAPK() upgrade apk is not exsit");
				return;
			}
			TVCommonLog.e("installAPK", "start install new apk");

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK allows the installer to start even when mContext is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} catch (Exception e) {
			TVCommonLog.e(TAG, "installAPK() Exception: " + e);
		}

	}

	/**
	 * 上报升级完成回调
	 */
	public void reportUpgradeFinished() {
		// An empty target version means no install was started. A target that differs from the
		// running version means the install did not complete. Both that case and the success path
		// clear the recorded information.
		String targetVersion = mUpgradePreference.getValue("upgrade_target_version", "");
		if (TextUtils.isEmpty(targetVersion)) {	//目标版本为空, 则无升级操作
			return;
		}
		String currentVersion = PackageUtil.getVersion(mContext.getApplicationContext());
		if (!targetVersion.equals(currentVersion)) { //判断目标版本是否升级成功
			TVCommonLog.e(TAG, "reportUpgradeFinished: verison mismatch: "
					+ targetVersion + "---" + currentVersion);
			clearUpgradeInfo();	//目标版本与当前版本不一致，清除更新信息
			return;
		}

		String upgradeFromVersion = mUpgradePreference.getValue("upgrade_current_version", "");
		String upgradeEntrance = mUpgradePreference.getValue("upgrade_entrance", "");
		String upgrateStartTime = mUpgradePreference.getValue("upgrade_start_time", "");
		try {
			// The start time is parsed only to detect and log a malformed value. The result is
			// discarded.
			Long.parseLong(upgrateStartTime);
		} catch (NumberFormatException e) {
			TVCommonLog.e(TAG, "invalid startTime: " + upgrateStartTime);
		}
		TVCommonLog.e(TAG, "reportUpgradeFinished: currentVersion = "
				+ upgradeFromVersion + ", targetVersion = " + targetVersion
				+", entrance = " + upgradeEntrance + ", startTime = " + upgrateStartTime);
		clearUpgradeInfo();		//更新升级结果完成, 清楚更新信息
	}

	/**
	 * 保存应用升级入口信息
	 * @param entrance
	 */
	public void saveUpgradeEntrance(String entrance) {
		if (entrance == null) {
			return;
		}
		mUpgradePreference.setValue("upgrade_entrance", entrance);
	}

	public void setContext(Context context, String appId) {
		mContext = context;
		mAppId = appId;
		// Creates the downloader with the shared listener and reads the strategy tag once. Later
		// changes to the tag are seen only after another setContext call.
		mDownloader = new FileHttpDownloader(mDownloadListener, mContext);
		mUpgradePreference = new UpgradePreference(mContext);

		mUpgradeTag = getUpgradeStrategyTag();
	}

	public void setLoginInfo(String openid, String accessToken) {
		mOpenid = openid;
		mAccessToken = accessToken;
	}

	public void showUpgradeDialog() {
		if (mUpdateWindow != null && mUpdateWindow.isShowing()) {
			TVCommonLog.i(TAG, "mUpdateWindow isShow already!");
			return;
		}

		// For non-forced upgrades the window is shown at most 3 times, counted in the preferences.
		// The count resets when a new MD5 clears the preferences. Forced upgrades always show the
		// window.
		final int force = mUpgradePreference.getValue("new_version_force", 0);
		if (force == 0) {
			int notifyTimes = mUpgradePreference.getValue("new_notify_times", 0);
			if (notifyTimes >= 3) {
				TVCommonLog.i(TAG, "showUpgradeDialog, notify times=" + notifyTimes + " >= NEW_NOTIFY_MAX_TIMES not notify");
				return;
			}
			mUpgradePreference.setValue("new_notify_times", notifyTimes + 1);
		}
		String desc = mUpgradePreference.getValue("new_version_desc", "");
		// The window is built with the application context, not the Activity.
		TVAlertWindow.Builder builder = new TVAlertWindow.Builder(mContext.getApplicationContext())
				.setTitle(getStringResIDByName(mContext, "upgrade_dialog_title"))
				.setMessage(desc)
				.setPositiveButton(getStringResIDByName(mContext,
						"upgrade_dialog_btn_upgrade"),
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The "dialog" entrance is stored before installAPK, so it is
								// reported after a successful upgrade.
								saveUpgradeEntrance("dialog");
								installAPK();
								mUpdateWindow = null;
							}
						});
		// Forced upgrades get no cancel button, and their Back key is swallowed in the key
		// listener below. The search key is always swallowed.
		if (force == 0) {
			builder.setNegativeButton(getStringResIDByName(mContext,  "upgrade_dialog_btn_cancel"), null);
		}
		builder.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}

				//强制升级时屏蔽返回键
				if (keyCode == KeyEvent.KEYCODE_BACK && force == 1) {
					return true;
				}
				return false;
			}
		});
		mUpdateWindow = builder.create();
	}

	public void upgrade() {
		// Self-upgrade is skipped when the separate auto-upgrade package is installed. Otherwise a
		// check runs only when the strategy tag selects self-upgrade ("0").
		if (AppUtils.checkAppExist(mContext, "com.lanvenex.autoupgrade")) {
			TVCommonLog.i(TAG, "upgrade, com.lanvenex.autoupgrade is exist, exit");
			return;
		}

		TVCommonLog.i(TAG, "upgrade, mUpgradeTag=" + mUpgradeTag);
		if (UPGRADE_SELF.equals(mUpgradeTag)) {
			checkUpgradeInfo();
		}
	}
}

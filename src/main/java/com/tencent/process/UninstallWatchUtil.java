/*
 * Gathers the inputs for a separate native watch process and keeps small private files that show
 * whether that process's settings are stale. readWatchVersion and saveWatchVersion keep the app's
 * versionCode in "watch.version", and isVersionChanged compares it with the installed one.
 * saveDisplayBrowser and isBrowserChanged do the same for the chosen browser's name. Other helpers
 * build the page URL, report query and user serial from the common config and platform calls,
 * while getWatchFilePath and startWatchProcess find and launch the bundled executable. All state
 * is static, and the two version-file methods are synchronized on the class.
 */
package com.tencent.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.mine.CommonCfgManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UninstallWatchUtil {
	/**
	 * Package names left out of queryBrowsers' results; filled once by the static block below.
	 */
	private static List<String> ignoredBrowsers;
	private static String reportHost = "report.example";

	/**
	 * Fallback page when the "uninstall_browser_config" common config is empty or not JSON. It is
	 * also the data URI queryBrowsers resolves, so only activities able to view this URL are
	 * listed.
	 */
	private static String defaultWebUrl = "http://web.example/i-tvbin/tpl?proj=uninstall&page=main&appver=1&bid=31001";

	/**
	 * Private file name through which saveDisplayBrowser and isBrowserChanged remember the last
	 * browser handed to the watch.
	 */
	private static String displayBrowserKey = "uninstall_display_browser";

	static {
		ignoredBrowsers = new ArrayList<String>();
		ignoredBrowsers.add("com.taobao.browser");
		ignoredBrowsers.add("com.snda.wifilocating");
	}
	
	/**
	 * Returns the versionCode stored by saveWatchVersion, or 0 when the file is missing, empty or
	 * not an integer; callers treat 0 as never saved. The file is read in one call sized by
	 * available().
	 */
	private static synchronized int readWatchVersion(Context context) {
		FileInputStream fin = null;
		int versionCode = 0;
		try {
			fin = context.openFileInput("watch.version");
			if (fin != null) {
				int length = fin.available();
				if (length > 0) {
					byte[] buffer = new byte[length];
					fin.read(buffer);
					versionCode = Integer.parseInt(EncodingUtils.getString(buffer, "UTF-8"));
				}
			}
		} catch (Exception e) {
		} finally {
			if (fin != null) {
				try {
					fin.close();
					fin = null;
				} catch (IOException e) {
					TVCommonLog.e("uninstall", "<java> " + "getVersionCode", e);
				}
			}
		}
		return versionCode;
	}
	
    /**
     * Takes index 0 of queryBrowsers, which puts system and updated-system browsers ahead of
     * others; null when none qualify.
     */
    public static AppFilter getFirstBrowser(Context context) {
		List<AppFilter> browsers = queryBrowsers(context);
		if(browsers != null && browsers.size() > 0) {
			return browsers.get(0);
		} else {
			return null;
		}
	}

	
	/**
	 * Runs the executable found by getWatchFilePath as a child process and returns it, or null
	 * when the file is absent or exec throws; errors are logged, not rethrown.
	 */
	public static Process startWatchProcess(Context context) {
		String watchFilePath = null;
		Process process = null;
		try {
			watchFilePath = getWatchFilePath(context);
			if(watchFilePath != null) {
				TVCommonLog.d("uninstall", "<java> startWatch path = " + watchFilePath);
				process = Runtime.getRuntime().exec(watchFilePath);
			} else {
				TVCommonLog.e("uninstall", "<java> startWatch watch file may not exists !!!");
			}
		} catch (Throwable throwable) {
			TVCommonLog.e("uninstall", "<java> startWatch", throwable);
		}
		return process;
	}

	/**
	 * Reads "web_url" from the JSON config and passes it to buildVideoUrl. With no config or bad
	 * JSON, defaultWebUrl is used; a config without "web_url" yields "" from optString, which
	 * buildVideoUrl returns unchanged as "".
	 */
	public static String getWebUrl() {
		String url = defaultWebUrl;
		String jsonInfo = CommonCfgManager.getCommonCfg("uninstall_browser_config");
		if(TextUtils.isEmpty(jsonInfo)){
			return buildVideoUrl(url);
		}
		JSONObject jo;
		try {
			jo = new JSONObject(jsonInfo);
			String webUrl = jo.optString("web_url");
			return buildVideoUrl(webUrl.trim());
		} catch (JSONException e) {
			TVCommonLog.d("uninstall", "getWebUrl:" + e);
		}
		return buildVideoUrl(url);
	}

	
	/**
	 * Returns the current user's serial number as decimal text; null below API 17, when there is
	 * no "user" service, or when any reflective step throws.
	 */
	public static String getUserSerial(Context context) {
		String userSerial = null;
		if(Build.VERSION.SDK_INT >= 17) { 
 			Object userHandle = null;
 			Object userManager = context.getSystemService("user");
	    	if(userManager != null) {
	    		try {
					// UserManager.getSerialNumberForUser(Process.myUserHandle()) called by reflection
					userHandle =  android.os.Process.class.getMethod("myUserHandle",
					        (Class<?>[])null).invoke(android.os.Process.class, (Object[])null);

					// getMethod matches parameter types exactly, so this lookup relies on the
					// handle's runtime class being the declared parameter type.
					Method getSerailNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", userHandle.getClass());
					userSerial = String.valueOf(getSerailNumberForUser.invoke(userManager, userHandle));
				} catch (Exception e) {
					TVCommonLog.e("uninstall", "<java> getUserSerial : " + e.toString());
				}
	    	}
		}
		TVCommonLog.d("uninstall", 
					"<java> getUserSerial -> sdk_version = " + Build.VERSION.SDK_INT
						+ ", userSerial = " + userSerial);
		return userSerial;
	}

	private static String buildVideoUrl(String url){
		if(TextUtils.isEmpty(url))
			return "";
		url = url.trim();
		if(url.contains("//")){
			url = url.substring(url.indexOf("//") + 2);
		}
		String finalUrl;
		int urlPos = url.indexOf("/");
		if(urlPos != -1){
			finalUrl = "http://" + GlobalCompileConfig.getVideoDomain() + url.substring(urlPos);
		}else{
			finalUrl = "http://" + GlobalCompileConfig.getVideoDomain();
		}
		finalUrl += "&guid=" + Cocos2dxHelper.getGUID() + "&qua=" + Cocos2dxHelper.getTvAppQUA(true);
		return finalUrl;
	}

	/**
	 * Lists enabled, not-stopped activities that take a browsable VIEW of defaultWebUrl, minus
	 * ignoredBrowsers. System apps, updated system apps and one named package are inserted at
	 * index 0, so the last such match ends up first; others follow in resolve order. Returns null
	 * only when the package manager does.
	 */
	private static List<AppFilter> queryBrowsers(Context context) {
		List<AppFilter> browsers = new ArrayList<AppFilter>();
		final PackageManager pm = context.getPackageManager();
		Intent browserIntent = new Intent();
		browserIntent.setAction(Intent.ACTION_VIEW);
		browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		browserIntent.setData(Uri.parse(defaultWebUrl));
		List<ResolveInfo> browserInfoList = pm.queryIntentActivities(browserIntent, 0);
		if (browserInfoList == null)
			return null;
		for (ResolveInfo browserInfo : browserInfoList) {
			ApplicationInfo appInfo = browserInfo.activityInfo.applicationInfo;
			int stoppedApp = 0;
			// FLAG_STOPPED exists from API 12; on older devices every app counts as not stopped.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				stoppedApp = (appInfo.flags & ApplicationInfo.FLAG_STOPPED);
			}
			if (appInfo.enabled && stoppedApp == 0&& !ignoredBrowsers.contains(appInfo.packageName)) {
				AppFilter app = new AppFilter(appInfo.packageName,browserInfo.activityInfo.name);
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || 
					(appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || 
					appInfo.packageName.equals("com.tencent.mtt")) {
					browsers.add(0, app);
				} else {
					browsers.add(app);
				}
			}
		}

		return browsers;
	}
	
	/**
	 * Records the installed versionCode so isVersionChanged returns false until the app's version
	 * changes.
	 */
	public static void saveCurrentVersion(Context context) {
		int curVersion = getVersionCode(context);
		saveWatchVersion(context, curVersion);
	}
	
	/**
	 * Writes versionCode as decimal text, overwriting the file under MODE_PRIVATE; exceptions are
	 * swallowed, so a failed write is never reported.
	 */
	private static synchronized void saveWatchVersion(Context context, int versionCode) {
		FileOutputStream fout = null;
		try {
			fout = context.openFileOutput("watch.version", Context.MODE_PRIVATE);
			if (fout != null) {
				byte[] bytes = String.valueOf(versionCode).getBytes();
				if (bytes.length > 0) {
					fout.write(bytes);
					fout.flush();
				}
			}
		} catch (Exception e) {
		} finally {
			if (fout != null) {
				try {
					fout.close();
					fout = null;
				} catch (IOException e) {
				}
			}
		}
		return;
	}
	
	public static void saveDisplayBrowser(Context context, String browser) {
		FileUtils2.writeFile(context, displayBrowserKey, browser, Context.MODE_PRIVATE);
	}
	
	/**
	 * True only when the config parses as JSON and its "showWeb" is true; empty or unparsable
	 * config gives false.
	 */
	public static boolean isShowWeb() {
		boolean isShowWeb = false;
		String jsonInfo = CommonCfgManager.getCommonCfg("uninstall_browser_config");
		TVCommonLog.i("uninstall", "isShowWeb webConfig=" + jsonInfo);
		if(TextUtils.isEmpty(jsonInfo)){
			return isShowWeb;
		}
		JSONObject jo;
		try {
			jo = new JSONObject(jsonInfo);
			isShowWeb = jo.optBoolean("showWeb", false);
		} catch (JSONException e) {
			TVCommonLog.d("uninstall", "isShowWeb:" + e);
		}
		return isShowWeb;
	}
	
	/**
	 * True when nothing was saved (0) or the saved code differs from the installed one. Since
	 * getVersionCode returns 0 on failure, that case also reads as changed.
	 */
	public static boolean isVersionChanged(Context context) {
		int preVersion = readWatchVersion(context);
		int curVersion = getVersionCode(context);
		if (preVersion != 0 && preVersion == curVersion) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * True when no name was saved or it differs from browser; browser is dereferenced only when a
	 * saved name exists.
	 */
	public static boolean isBrowserChanged(Context context, String browser) {
		String preBrowser = FileUtils2.readFirstLine(context, displayBrowserKey);
		if(!TextUtils.isEmpty(preBrowser) && browser.equals(preBrowser)) {
			return false;
        }else {
        	return true;
        }
	}
	
	/**
	 * versionCode of this app's own package, or 0 on any lookup failure.
	 */
	private static int getVersionCode(Context context) {
		try {
			PackageInfo pkgInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			int versionCode = pkgInfo.versionCode;
			return versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getReportHost() {
		return reportHost;
	}

	/**
	 * Builds the path of "libvideowatch.so" in the native library directory, read reflectively
	 * from nativeLibraryDir on API 9+, else dataDir + "/lib". Returns null unless that file
	 * exists, which startWatchProcess treats as not installed.
	 */
	public static String getWatchFilePath(Context context) {
		String watchFileName = "libvideowatch.so";
		String watchFilePath = null;
		String nativeLibPath = null;
		if (Build.VERSION.SDK_INT >= 9) {
			ApplicationInfo appInfo = context.getApplicationInfo();
			try {
				Field nativeLibDir = ApplicationInfo.class.getField("nativeLibraryDir");
				if(nativeLibDir != null) {
					nativeLibPath = (String) nativeLibDir.get(appInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(nativeLibPath == null ) {
			nativeLibPath = context.getApplicationInfo().dataDir + "/lib";
		}
		watchFilePath =  nativeLibPath + File.separator + watchFileName;
		File watchFile = new File(watchFilePath);
		if(watchFile.exists()) {
			return watchFilePath;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds the path and query for a report request to getReportHost: fixed id parameters, then
	 * qua and guid, and openid only when the account has one.
	 */
	public static String getReportQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("/kvcollect?BossId=BOSS_ID_PLACEHOLDER&Pwd=BOSS_PWD_PLACEHOLDER");
		builder.append("&qua=").append(Cocos2dxHelper.getTvAppQUA(true));
		builder.append("&guid=").append(Cocos2dxHelper.getGUID());
		if (!TextUtils.isEmpty(AccountProxy.getOpenID())) {
			builder.append("&openid=").append(AccountProxy.getOpenID());
		}
        return builder.toString();
	}
}

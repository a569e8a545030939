/*
 * Static helpers that read app, device and settings data for the running package. When the context
 * is null or a lookup fails, each returns a fixed fallback (0, "", the default channel or "auto")
 * instead of throwing. Version code and version name are read from PackageManager and kept in
 * static fields for later calls. The video-definition methods use another package's shared
 * preferences or GUIDHelper storage, depending on GUIDHelper.getPt. getDefInt and getDefString
 * convert between the labels and the integers used on the shared-preferences path.
 */
package com.lanvenex.utils.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanvenex.utils.guid.GUIDHelper;
import com.lanvenex.utils.log.TVCommonLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {
	private final static String TAG = "AppUtils";
	public final static int CHANNEL_ID_DEFAULT = 10009;
	private static String sAppVersionName = null;
	private static int sAppVersionCode = 0;
	/**
	 * A regex, because String.split takes a pattern and a bare "." would match every character.
	 */
	private static String DOT = "\\.";
	
	// strip the build number from a four-segment version
	public static String getAppVersion(String fullVersion) {
		if (!TextUtils.isEmpty(fullVersion)) {
			String[] numbers = fullVersion.split(DOT);
			if (null != numbers&&numbers.length==4) {
				fullVersion = fullVersion.substring(0,fullVersion.lastIndexOf("."));
			}
		}else {
			fullVersion = "2.0.0";
		}
		return fullVersion;
	}
	/** 
	 * Get build number from version, format Xx.Yy.Zz.Buildnumber
	 * */
	public static int getBuildNumber(String fullVersion) {
	       int num = 0;
	       if(!TextUtils.isEmpty(fullVersion)) {
		       String segment = "\\.";
			       String[] numbers = fullVersion.split(segment);
			       if (null != numbers && 4 == numbers.length) {
				       try {
				       num = Integer.parseInt(numbers[3]);
				       } catch (NumberFormatException e) {
				           TVCommonLog.e(TAG, "failed parser builder");
				           return 0;
				       }
			       }
	       }
	       return num;
	}
	
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		if(null == context) {
			return versionCode;
		}
		
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Zero doubles as "not loaded yet", so an app whose real version code is 0 queries
			// PackageManager on every call.
			if (sAppVersionCode == 0) {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				sAppVersionCode = packageInfo.versionCode;
			}			
			versionCode = sAppVersionCode;
		} catch (Exception e) {
			TVCommonLog.e(TAG, "NameNotFoundException: " + e.toString());
		}

		return versionCode;
	}

	/** 
	 * Get App version, format Xx.Yy.Zz.Buildnumber
	 * */
	public static String getAppVersionName(Context context) {
		String appVersionName = "";
		if(null == context) {
			return appVersionName;
		}
		
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			// Cached after the first lookup; a failure returns "0" and leaves the cache as it was,
			// so the next call tries again.
			if (TextUtils.isEmpty(sAppVersionName)) {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				sAppVersionName = packageInfo.versionName;
			}			
			appVersionName = sAppVersionName;
		} catch (Exception e) {
			appVersionName = "0";
			TVCommonLog.e(TAG, "NameNotFoundException: " + e.toString());
		}

		return appVersionName;
	}

	public static float getDensity(Context context){
		float density = 0;
		if(context == null){
			return density;
		}
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		
		return density;
	}

	public static long getAppInstallTime(Context context){
		if(context == null){
			return 0;
		}
		
		PackageManager packageManager = context.getPackageManager();
		long time = 0;
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			String sourceDir = applicationInfo.sourceDir;
			File file = new File(sourceDir);
			// The APK file's modification time stands in for the install time, converted from
			// milliseconds to whole seconds; any failure leaves 0.
			time = file.lastModified()/1000;
		} catch (NameNotFoundException e) {
			TVCommonLog.e(TAG, "NameNotFoundException: " + e.toString());
		} catch (Exception e) {
		}
		
		return time;
	}

	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			// Build.VERSION.SDK holds the API level as a string; a non-numeric value leaves 0.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			TVCommonLog.e(TAG, "NameNotFoundException: " + e.toString());
		}

		return sdkVersion;
	}


	/**
	 * Read the channel id from the "CHANNEL=" line of assets/channel.ini
	 */
	public static int getChannelID(Context context) {
		int channelId = CHANNEL_ID_DEFAULT;
		if(context == null){
			return channelId;
		}
		
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = assetManager.open("channel.ini");
			reader = new BufferedReader(new InputStreamReader(inputStream));
			// Only the first line is read, so the "CHANNEL=" entry must be on line one of the
			// asset.
			String line = reader.readLine();
			if (!TextUtils.isEmpty(line) && line.contains("CHANNEL=")) {
				String value = line.substring(line.indexOf("=") + 1);
				// The digits-only test runs on the untrimmed value, so "CHANNEL=123" gives 123
				// while "CHANNEL=12a" or "CHANNEL=123 " keeps the default 10009.
				if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
					try {
						channelId = Integer.parseInt(value.trim());
					} catch (NumberFormatException e) {
						Log.e(TAG, "NameNotFoundException: " + e);
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "NameNotFoundException: " + e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "NameNotFoundException: " + e);
			}
		}
		
		return channelId;
	}

	public static int getScreenHeight(Context context) {
		int result = 0;
		if(context == null){
			return result;
		}
		
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		result = displayMetrics.heightPixels;

		return result;
	}

	public static int getScreenWidth(Context context) {
		int result = 0;
		if(context == null){
			return result;
		}
		
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		result = displayMetrics.widthPixels;

		return result;
	}

	public static String getExceptionMessage(Exception ex) {
		if (ex == null) {
			return "";
		}

		String exMsg = "";
		// Only stack frames are rendered, one per line as "Class.method  42line" ending in CRLF;
		// the exception's own type and message are not included.
		StackTraceElement[] stackTraceElements = ex.getStackTrace();
		for (int i = 0; i < stackTraceElements.length; i++) {
			exMsg += stackTraceElements[i].getClassName() + "."
					+ stackTraceElements[i].getMethodName() + "  "
					+ stackTraceElements[i].getLineNumber() + "line"
					+"\r\n";
		}

		return exMsg;
	}

	public static boolean checkAppExist(Context context, String strPackageName) {
		if (context == null || TextUtils.isEmpty(strPackageName)) {
			return false;
		}

		PackageManager pkgManager = context.getPackageManager();
		try {
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
			// those count as existing here; any lookup failure means absent.
			pkgManager.getApplicationInfo(strPackageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true; // already installed
		} catch (Exception e) {
			// not installed
		}

		TVCommonLog.e(TAG, "checkAppExist, " + strPackageName + " not exist.");
		return false;
	}

	public static String getSDCardInfo() {
		// The raw storage state string is returned; block counts and sizes in KB are only logged,
		// and only when the state is mounted.
		String sdcard = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
			File file = Environment.getExternalStorageDirectory();
			if (file != null) {
				StatFs statFs = new StatFs(file.getPath());
				if (statFs != null) {
					long blockSize = statFs.getBlockSize();
					long blockCount = statFs.getBlockCount();
					long availaBlocks = statFs.getAvailableBlocks();
					TVCommonLog.i(TAG, "block\u5927\u5c0f:" + blockSize + ",block\u6570\u76ee:"
							+ blockCount + ",\u603b\u5927\ufffd?:" + (blockCount * blockSize)
							/ 1024 + "KB");
					TVCommonLog.i(TAG, "\u53ef\u7528\u7684block\u6570\u76ee:" + availaBlocks
							+ ",\u5269\u4f59\u7a7a\u95f4:" + (availaBlocks * blockSize) / 1024 + "KB");
				}
			}
		}

		return sdcard;
	}
	
	private static final String STATE_ENABLE = "1";
	private static final String STATE_DISABLE = "0";
	private static final String ACTION_VIDEO_DFINITION = "com.tencent.kksetting.videoset";
	private static final String VIDEO_DEFINITION_KEY = "video_definition_key";
	
	/**
	 * 获取系统视频清晰度
	 * @param context
	 * @return 视频清晰度，auto、sd、hd、shd、fhd
	 */
	public static String getSystemDefinitionSetting(Context context){
		if(context == null){
			return "";
		}
		
		String pt = GUIDHelper.getPt(context);
		String defaultValue = "auto";
		String retString = defaultValue;
		// For pt "KK" the value is an int in another package's shared preferences, read through a
		// package context; otherwise it is a string stored via GUIDHelper.
		if(TextUtils.equals(pt, "KK")){
			int retInt = -1; 
			try {
				Context systemContext = context.createPackageContext("com.lanvenex.kksetting", Context.CONTEXT_IGNORE_SECURITY);
				SharedPreferences sp = systemContext.getSharedPreferences("kksystem_setting",Context.MODE_MULTI_PROCESS);
				retInt = sp.getInt("video_definition", -1);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				} catch(Exception e){
					e.printStackTrace();
				}
			// A failed read leaves -1, which getDefString maps to "auto", the same fallback as the
			// other branch.
			retString = getDefString(retInt);
		}else{
			retString = GUIDHelper.getStringForKey(context,VIDEO_DEFINITION_KEY, defaultValue);
		}
		  
		return retString;
	}
	
	/**
	 * 设置系统视频清晰度
	 * @param value 视频清晰度，auto、sd、hd、shd、fhd
	 * @param context
	 */
	
	public static void setSystemDefinitionSetting(String value, Context context){
		if(context == null){
			return;
		}
		
		String pt = GUIDHelper.getPt(context);
	    // Mirrors the getter: the "KK" path broadcasts getDefInt(value), so "auto" or an unknown
	    // label is sent as -1.
	    if(TextUtils.equals(pt, "KK")){
		      Intent intent = new Intent(ACTION_VIDEO_DFINITION);
		      intent.putExtra("video_definition", getDefInt(value));
		      context.sendBroadcast(intent);
	    }else{
	    	GUIDHelper.setStringForKey(context,VIDEO_DEFINITION_KEY,value);
	    }
	}
	
	/**
	 * Inverse of getDefString for the four known labels: fhd 0, shd 1, hd 2, sd 3. Anything else,
	 * including "auto" and null, gives -1, which getDefString turns back into "auto".
	 */
	public static int getDefInt(String strDef){
		if(TextUtils.equals(strDef, "fhd"))
			return 0;
		else if(TextUtils.equals(strDef, "shd"))
			return 1;
		else if(TextUtils.equals(strDef, "hd"))
			return 2;
		else if(TextUtils.equals(strDef, "sd"))
			return 3;
		else 
			return -1;
	}

	public static String getDefString(int value){
		switch(value){
			case 0:
				return "fhd";	
			case 1:
				return "shd";
			case 2:
				return "hd";
			case 3:
				return "sd";
			default:	
				return "auto";
		}
	}
}

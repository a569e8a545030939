/*
 * Builds file-system path strings for caches, logs, crash data, screenshots and updates. Cache
 * paths start at a root chosen by getCacheRootDir: the KTCPVideo folder on external storage when
 * it is mounted, or the app's internal cache directory otherwise, optionally followed by a "cache"
 * subfolder. Log-related paths come from DailyLogUtil.getLogPath with a package-derived suffix
 * that is computed once and kept in a static field. The String-root overloads mirror the Context
 * ones under a root the caller supplies. Only makeAppFileDir touches the disk; every other method
 * just returns a string.
 */
package com.tencent.qqlive.constants;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.tvlog.DailyLogUtil;

import java.io.File;
import java.util.ArrayList;

public final class AppFilePaths {

	
	public static final String CacheFolderName = "KTCPVideo";		// 缓存文件夹名
	/**
	 * Holds CGI and IMAGES; final fixes only the reference, so this public list can still be
	 * modified.
	 */
	public static final ArrayList<APPCacheType> ClearCacheConfig = new ArrayList<APPCacheType>() {
		{
			add(APPCacheType.CGI);
			add(APPCacheType.IMAGES);
		}
	};
	
	/**
	 * Resolves under the Context root with the "cache" subfolder, e.g. CGI on mounted storage
	 * gives <external>/KTCPVideo/cache/data; any type not listed falls back to the image
	 * directory.
	 */
	public static final String getCacheDirByType(Context context, APPCacheType cacheType){
		switch (cacheType) {
		case SEARCH:
			return getSearchCacheDir(context);
		case SPLASH:
			return getSplashCacheDir(context);
		case CGI:
			return getDataCacheDir(context);
		case IMAGES:
			return getImageCacheDir(context);
		case PLAY_HISTORY:
			return getPlayHistoryImageCacheDir(context);
		default:
			return getImageCacheDir(context);
		}
	}
	
	/**
	 * Same mapping but appended straight to the given root with no "cache" segment, e.g. root "/x"
	 * with SPLASH gives "/x/splash".
	 */
	public static final String getCacheDirByType(String root, APPCacheType cacheType){
		switch (cacheType) {
		case SEARCH:
			return root + File.separator + "search";
		case SPLASH:
			return root + File.separator + "splash";
		case CGI:
			return root + File.separator + "data";
		case IMAGES:
			return root + File.separator + "image";
		case PLAY_HISTORY:
			return root + File.separator + "playhistory";
		default:
			return root + File.separator + "image";
		}
	}
	
	/**
	 * 获取缓存路径
	 * @param context
	 * @return
	 */
	public static final String getCacheRootDir(Context context, boolean isCacheSubDirExits){
		String path = "";
		// Storage state is checked on every call, so the root can switch between external and
		// internal storage as media is mounted or removed.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			path = Environment.getExternalStorageDirectory() + File.separator + CacheFolderName;
		}else{
			path = context.getCacheDir().getAbsolutePath() + File.separator + CacheFolderName;
		}
		TVCommonLog.i("AppFilePaths", "cachePath:" + path);
		// Passing true nests the path one level deeper; the dailylogZip and logcat getters pass
		// false so those folders sit beside "cache" rather than inside it.
		return isCacheSubDirExits ? path + File.separator + "cache" : path;
	}
	
	/**
	 * 获取Crash日志路径
	 * @param context
	 * @return
	 */
	public static final String getCrashLogDir(Context context){
		return DailyLogUtil.getLogPath(context, getlogDirName(context)) + File.separator + "crashlog";
	}
	
	/**
	 * 获取日志存放路径
	 * @param context
	 * @return
	 */
	public static final String getDailyLogDir(Context context){
		return DailyLogUtil.getLogPath(context, getlogDirName(context)) + File.separator + "dailylog";
	}
	
	
	/**
	 * 日志日志压缩包 存放路径
	 * @param context
	 * @return  
	 */
	public static final String getDailyLogZipDir(Context context) {
		// Unlike the cache getters, this uses the root without the "cache" subfolder.
		String path = getCacheRootDir(context, false) + File.separator + "dailylogZip";
		return path;
	}
	
	
	/**
	 * 获取CGI缓存路径
	 * @param context
	 * @return
	 */
	public static final String getDataCacheDir(Context context){
		return getCacheRootDir(context, true) + File.separator + "data";
	}
	
	public static final String getDataCacheDir(String root){
		return root + File.separator + "data";
	}
	
	/**
	 * 获取普通图片缓存路径
	 * @param context
	 * @return
	 */
	public static final String getImageCacheDir(Context context){
		return getCacheRootDir(context, true) + File.separator + "image";
	}
	
	public static final String getImageCacheDir(String root){
		return root + File.separator + "image";
	}

	/**
	 * 获取日志路径
	 * @param context
	 * @return
	 */
	public static final String getLogDir(Context context) {
		return DailyLogUtil.getLogPath(context, getlogDirName(context));
	}
	
	/**
	 * 获取Logcat日志路径
	 * @param context
	 * @return
	 */
	public static final String getLogcatDir(Context context){
		return getCacheRootDir(context, false) + File.separator + "logcat";
	}
	
	
	/**
	 * 获取多屏互动进程ID存放路径
	 * @param context
	 * @return
	 */
	public static final String getMultiScreenPidDir(Context context){
		return DailyLogUtil.getLogPath(context, getlogDirName(context)) + File.separator + ".multiscreen";
	}
	
	/**
	 * 获取播放历史图片缓存路径
	 * @param context
	 * @return
	 */
	public static final String getPlayHistoryImageCacheDir(Context context){
		return getCacheRootDir(context, true) + File.separator + "playhistory";
	}
	
	public static final String getPlayHistoryImageCacheDir(String root){
		return root + File.separator + "playhistory";
	}
	
	
	/**
	 * @param processName 进程名称
	 * @return 该进程的日志文件存放目录
	 */
	public  static String getProcessLogPath(String processName,Context context){
		// A null or empty name returns the daily log directory itself.
		boolean hasProcessName = !TextUtils.isEmpty(processName);
		String processLogPath = getDailyLogDir(context);
		if(hasProcessName){
			// Colons are replaced so a name such as "app:push" yields the folder "app_push".
			processName = processName.replaceAll(":","_");
			processLogPath += File.separator+processName;
		}
		
		return processLogPath;
	}
	
	
	/**
	 * 获取截屏存储路径
	 * @param context
	 * @return
	 */
	public static final String getScreenCapDir(Context context){
		return DailyLogUtil.getLogPath(context, getlogDirName(context)) + File.separator + "screencap";
	}
	
	/**
	 * 获取Search图片缓存路径
	 * @param context
	 * @return
	 */
	public static final String getSearchCacheDir(Context context){
		return getCacheRootDir(context, true) + File.separator + "search";
	}
	
	public static final String getSearchCacheDir(String root){
		return root + File.separator + "search";
	}
	
	/**
	 * 获取开机图片缓存路径
	 * @param context
	 * @return
	 */
	public static final String getSplashCacheDir(Context context){
		return getCacheRootDir(context, true) + File.separator + "splash";
	}
	
	public static final String getSplashCacheDir(String root){
		return root + File.separator + "splash";
	}
	
	
	/**
	 * 获取更新路径
	 * @param context
	 * @return
	 */
	public static final String getUpdateDir(Context context){
		// This is the only getter that ends the path with a trailing separator.
		return getCacheRootDir(context, true) + File.separator + "update" + File.separator;
	}
	
	
	/**
	 * 根据包名 得到 log 目录 后缀
	 * @param context
	 * @return
	 */
	private static String LOG_DIR_SUFFIX = "";
	/**
	 * Computes the suffix on first use and reuses it afterwards, so later calls ignore the
	 * Context; e.g. package "com.Foo.tv" gives "video_comfootv".
	 */
	private static String getlogDirName(Context context) {
		if(TextUtils.isEmpty(LOG_DIR_SUFFIX)) {
		String pkgName = context.getPackageName();
		// String.replace treats "." literally here, not as a regex wildcard.
		pkgName = pkgName.replace(".", "");
		LOG_DIR_SUFFIX = "video_" + pkgName.toLowerCase();
		}
		
		return LOG_DIR_SUFFIX;
	}
	
	/** 
	 * 创建对应的用来缓存数据的文件夹
	 * 
	 * @param path
	 */
	public static void makeAppFileDir(String path) {

		File file = new File(path);
		if(null == file)
			return ;
		
		// mkdirs also creates any missing parent directories; an existing path is left as is.
		if(!file.exists()){
			file.mkdirs(); 
		}
	}
}

/*
 * Builds disk cache directory paths as strings without creating any directories. getCacheRootDir
 * picks a root under external storage when it is mounted, otherwise under the app's internal cache
 * dir. getCacheDirByType then appends a subfolder chosen by the cache type, delegating search and
 * splash to their helpers.
 */
package com.android.volley.utils;

import android.content.Context;
import android.os.Environment;

import com.android.volley.VolleyLog;
import com.tencent.qqlive.constants.APPCacheType;

import java.io.File;

public class FileCacheUtils {
	
	private static final String TAG="FileCacheUtils";
	public final static String CacheFolderName="KTCPVideo";
	/** 获取磁盘缓存的根目录 */
	public final static String getCacheRootDir(Context context,boolean isTestMode){
		String cacheRootDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 
				Environment.getExternalStorageDirectory() + File.separator + CacheFolderName
                : context.getCacheDir().getAbsolutePath() + File.separator + CacheFolderName;
		VolleyLog.i(TAG, "cachePath:"+cacheRootDir);
		// Test mode adds "cache" after the log call, so the logged path lacks it; for example,
		// "<root>/KTCPVideo" becomes "<root>/KTCPVideo/cache".
		if(isTestMode) cacheRootDir=cacheRootDir+File.separator+"cache";
	
        return cacheRootDir;
	}
	
	/**
	 * 根据给定的cachetype 获取缓存目录
	 */
	public final static String getCacheDirByType(String cacheRootDir,APPCacheType cacheType)
	{
		String cachePath=cacheRootDir;
		switch(cacheType)
		{
		case IMAGES:
			cachePath = cachePath+File.separator+"image";
			break;
		case CGI:
			cachePath = cachePath+File.separator+"data";
			break;
		case PLAY_HISTORY:
			cachePath = cachePath+File.separator+"playhistory";
			break;
		case SEARCH:
			cachePath =getSearchCacheDir(cacheRootDir);
			break;
		case SPLASH:
			cachePath = getSplashCacheDir(cacheRootDir);
			break;
		// Any other type shares the "image" folder with IMAGES, and a null cacheType throws
		// NullPointerException at the switch.
		default:
			cachePath = cachePath+File.separator+"image";
			break;		
		}
		return cachePath;
	}
	
	public final static String getSplashCacheDir(String cacheRootDir){
		return cacheRootDir+File.separator+"splash";
	}
	
	public final static String getSearchCacheDir(String cacheRootDir){
		return cacheRootDir+File.separator+"search";
	}

}

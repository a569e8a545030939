/*
 * Holds one icon configuration, parsed from the server or restored from storage, plus static
 * helpers for the files around it. Two maps keyed by item name sit beside their JSON array
 * strings, which IconDataManager keeps in step: itemConfigs, the default set, with iconItemConfig,
 * and backupConfigs with backupItemConfig. The helpers build paths under the internal files
 * directory and create it on demand. They also rename a downloaded zip, delete one on a new
 * thread, and test whether a millisecond timestamp is an hour old.
 */
package com.lanvenex.icon;

import android.content.Context;
import android.os.Environment;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.util.HashMap;

/**
 * json格式的对应数据结构
 */

public class IconData {
    public HashMap<String, IconMeta> backupConfigs;
    public HashMap<String, IconMeta> itemConfigs;
    public String message;
    public long requestTime;
    public int retCode;
    public long serverTime;
    public String resourcePkgUrl;
    public String zipMd5;
    public String iconItemConfig;
    public String backupItemConfig;
    
    /**
     * Every string starts empty and both maps start empty, so callers can read fields without null
     * checks; serverTime stays at 0.
     */
    public IconData() {
        retCode = 0;
        message = "";
        requestTime = 0L;
        resourcePkgUrl = "";
        zipMd5 = "";
        iconItemConfig = "";
        itemConfigs = new HashMap<String, IconMeta>();
        backupItemConfig = "";
        backupConfigs = new HashMap<String, IconMeta>();
    }

    /**
     * 获取icon存放的文件夹路径
     */
    public static String getIconDir(Context context) {
        // Both path helpers pass false, so icons always live under the internal files directory.
        String dir = getStorageDir(context, false);

        File file = new File(dir);
        if(!file.exists()) {
            file.mkdirs();
        }

        return dir +  "/";
    }
    
    /**
     * 获取相应app图标的zip路径
     * @param appName 应用的包名
     */
    public static String getIconZipPath(Context context, String appName) {
    	
    	String dir = getStorageDir(context, false);

        File file = new File(dir);
        if(!file.exists()) {
            file.mkdirs();
        }

        //appName包名全小写
        return dir + "/" + "tvapp_" + appName.toLowerCase() + "_icon" + ".zip";
    }
    
    /**
     * External storage is used only when isSdCard is true and storage is mounted and writable. In
     * every other case, including when the external branch throws, the internal files directory is
     * returned.
     */
    public static String getStorageDir(Context context, boolean isSdCard) {
        if (isSdCard) {
            String status = Environment.getExternalStorageState();
            try {
                File file;
                    if (Environment.MEDIA_MOUNTED.equals(status)) {
                        file = Environment.getExternalStorageDirectory();
                        TVCommonLog.e("IconData", "SDCARD :" + file.getAbsolutePath() + ", R:" + file.canRead()
                                + ", W:" + file.canWrite());
                        if (!file.canWrite()) {
                            file = context.getFilesDir();
                        }
                    } else {
                        file = context.getFilesDir();
                    }

                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
    
    /**
     * 删除zip包
     */
    public static void deleteZipAsync(final String zipPath) {
		// The deletion runs on a new thread, so this returns before the file is gone.
		Runnable runnable = new ZipDeleter(zipPath);
        Thread thread = new Thread(runnable);
        thread.start();
    }
    
    /**
     * 判断时间callTime是否已经过期1小时
     * @param callTime 以系统时间为基准
     */
    public static boolean isExpired(long callTime) {
    	// One hour is 3,600,000 ms. Because the difference is taken as an absolute value, a
    	// callTime 3,600,001 ms in the past or in the future counts as expired, while one 59
    	// minutes away does not.
    	long time = 60 * 60 * 1000;
		callTime = Math.abs(System.currentTimeMillis() - callTime); //避免出现时间差为负的情况
    	return callTime >= time;
    }

    public static boolean renameFile(String zipPath, String toPath) {
        boolean isOk = false;
        File from = new File(zipPath);
        File to = new File(toPath);
        //重命名
        isOk = from.renameTo(to);
        return isOk;
    }
	
}

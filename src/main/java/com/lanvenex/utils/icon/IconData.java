/*
 * Holds the result of an icon configuration request: return code and message, request and server
 * times, the zip download URL and its MD5, and two maps of item configs keyed by string. Static
 * helpers locate the icon zip on disk, decide whether a new request is due, and delete or rename
 * files. Every internal caller passes false to getZipDir, so both the zip path and the unzip
 * directory resolve to the app's internal files directory.
 */
package com.lanvenex.utils.icon;

import android.content.Context;
import android.os.Environment;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.util.HashMap;

/**
 * icon数据类：
 */
public class IconData {

  private static final String TAG = "IconData";

  public int mRetCode = 0;
  public String mRetMsg = "";

  // 图标请求时间，本地时间
  public long iconRequestTime = 0;

  // 服务器时间戳
  public long serverTime;

  // zip包的下载地址
  public String downloadUrl = "";

  public String zipMD5 = "";

  public String itemConfig = "";

  public HashMap<String, ItemConfig> itemMap = new HashMap<String, ItemConfig>();

  public String backupConfig = "";

  public HashMap<String, ItemConfig> backupItemMap = new HashMap<String, ItemConfig>();

  /**
   * 获得图标zip包存储目录
   */
  public static String getZipDir(Context context, boolean onlySDCardFlag) {
    // When the flag is set, external storage is used only if it is mounted and writable; otherwise
    // the internal files directory is used. Any exception falls through to the internal path
    // below.
    if (onlySDCardFlag) {
      // 取SD卡路径作为缓存路径
      String extStorageState = Environment.getExternalStorageState();
      try {
        File sdRoot;
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
          sdRoot = Environment.getExternalStorageDirectory();
          TVCommonLog.e(TAG,
              "SDCARD :" + sdRoot.getAbsolutePath() + ", R:" + sdRoot.canRead() + ", W:" + sdRoot.canWrite());
          if (!sdRoot.canWrite()) {
            // SDCard没有写的权限时，回退到本地路径
            sdRoot = context.getFilesDir();
          }
        } else {
          // SDCard没有加载时，回退到本地路径
          sdRoot = context.getFilesDir();
        }
        return sdRoot.getAbsolutePath();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // 软件内部安装的路径
    return context.getFilesDir().getAbsolutePath();
  }

  public static String getZipSavePath(Context context, String feature) {
    String infoDirPath = getZipDir(context, false);
    File infoDir = new File(infoDirPath);
    if (!infoDir.exists()) {
      infoDir.mkdirs();
    }
    // For example, a feature of "Home" gives "<dir>/tvapp_home_icon.zip". The feature must be
    // non-null because toLowerCase is called on it.
    String zipPath = infoDirPath + "/" + "tvapp_" + feature.toLowerCase() + "_icon" + ".zip";
    return zipPath;
  }

  public static boolean isNeedCheck(long iconRequestTime) {
    // The absolute value means a request time in the future also counts by its distance. A request
    // 30 minutes ago gives 1800000, below 3600000, so no check; one two hours ago gives true.
    long diff = Math.abs(System.currentTimeMillis() - iconRequestTime);
    // 距上次请求不足一小时则不检查
    if (diff < 3600000L) {
      return false;
    }
    return true;
  }

  /**
   * 获得zip包解压目录
   */
  public static String getUnzipDir(Context context) {
    File cacheDir = new File(getZipDir(context, false));
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    // Adds a trailing slash so entry names can be appended directly; this is the same directory
    // that holds the zip.
    return getZipDir(context, false) + "/";
  }

  public static void removeDownloadZip(final String zipfilepath) {
    // Deletion runs on a new thread so the caller does not block; the outcome is only printed,
    // never returned.
    new Thread(new Runnable() {
      @Override
      public void run() {
        File zipfile = new File(zipfilepath);
        if (zipfile.isFile() && zipfile.exists()) {
          System.out.println("delete zip file " + zipfilepath + " ok!");
          zipfile.delete();
        } else {
          System.out.println("delete zip file " + zipfilepath + " failed");
        }
      }
    }).start();
  }

  /**
   * 重命名文件工具
   * 
   * @param oldFile 源文件
   * @param newFile 新的文件
   */
  public static boolean renameFile(String oldFile, String newFile) {
    File f = new File(oldFile);
    // Failure shows only as a false return from File.renameTo, not as an exception.
    return f.renameTo(new File(newFile));
  }

  /**
   * Replaces the maps with new empty ones instead of clearing them, so any map already handed out
   * keeps its entries. The return code, message, request time and server time are left unchanged.
   */
  public void reset() {
    downloadUrl = "";
    zipMD5 = "";
    itemConfig = "";
    itemMap = new HashMap<String, ItemConfig>();
    backupConfig = "";
    backupItemMap = new HashMap<String, ItemConfig>();
  }
}

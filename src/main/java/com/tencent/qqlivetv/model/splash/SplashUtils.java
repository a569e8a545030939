/*
 * Single shared holder of the splash cover cache: the cover list stored as a JSON array of strings
 * in a SharedPreferences file, two boolean flags in the same file, and image files under the cache
 * root's "files/splash" folder. Callers read the list with getLocalCovers, which also prunes
 * expired entries and their images, replace it with saveLocalCovers, and manage the images with
 * removeStaleFiles, deleteSplashFile and clearSplashFiles. Every accessor reopens prefs when it is
 * still null. File names passed to deleteSplashFile are checked to stay inside the splash folder
 * before deletion.
 */
package com.tencent.qqlivetv.model.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlive.core.model.SplashCover;
import com.tencent.qqlive.utils.QQLiveUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashUtils
{
    public final String PREFS_NAME = "shanping_config";
    /**
     * Each array element is the toString form of one SplashCover, read back with
     * SplashCover.fromString.
     */
    public final String localCoversKey = "local_covers";
    public final String splashNeededKey = "isSplashNeeded";
    public final String currentImageKey = "currentshowimage";
    public final String stopServiceKey = "isAppStopService";
    private final String splashSubDir = "/splash";
    public String splashDir;

    private Context context;
    private SharedPreferences prefs;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SplashUtils instance; // Singleton instance

    /**
     * prefs remains null when no application context is available; the accessors try to open it
     * again on each use.
     */
    private SplashUtils() {
        this.context = QQLiveApplication.getAppContext();
        this.prefs = null;
        this.splashDir = AppFilePaths.getCacheDirByType(context, APPCacheType.SPLASH);
        context = QQLiveApplication.getAppContext();
        if (null != context) {
            prefs = context.getSharedPreferences(PREFS_NAME, 0);
        }
    }

    public static SplashUtils getInstance() {
        if(instance == null) instance = new SplashUtils();
        return instance;
    }

    /***
     * Returns the names of all cached splash cover files
     *
     *
     * @return List of cached splash cover file names, or null if there are none
     */
    private ArrayList<String> listCachedFiles() {
        // Returns null both when the folder is missing and when it holds no entries, so callers
        // treat the two cases alike.
        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false)
                + File.separator + "files";
        String splashDirPath = cacheRootDir + "/splash";
        File splashFolder = new File(splashDirPath);

        ArrayList<String> files = new ArrayList<>();
        if(null ==  splashFolder || !splashFolder.exists() || !splashFolder.isDirectory()) {
            return null;
        } else {
            File[] list = splashFolder.listFiles();
            if(list != null && list.length > 0) {
                for(File tmp : list) {
                    if(tmp.exists()) files.add(tmp.getName());
                }
            }
        }
        return files.size() > 0? files : null;
    }

    /**
     * The name is joined to the folder path as given, with no check.
     */
    public String getSplashPath(String filename) {
        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false)
                + File.separator + "files";
        String splashDirPath = cacheRootDir + "/splash";

        return splashDirPath + "/" + filename;
    }

    /**
     * Returns null when nothing is stored or no elements could be read; entries that
     * SplashCover.fromString cannot parse are skipped.
     */
    public ArrayList<SplashCover> getLocalCovers() {
        String localSplashCovers;
        ArrayList<String> splashJson = new ArrayList<>();
        if(null == prefs) prefs = context.getSharedPreferences(PREFS_NAME, 0);

        localSplashCovers = prefs.getString(localCoversKey, null);
        if (null != localSplashCovers) {
            try {
                JSONArray splashjsonArray = new JSONArray(localSplashCovers);
                for (int i = 0; i < splashjsonArray.length(); i++) {
                    String splashjsonStr = splashjsonArray.getString(i);
                    splashJson.add(splashjsonStr);
                }
            }catch (JSONException e) {
                e.printStackTrace();
                TVCommonLog.e("exception", "splash splashUtils::getLocalCoversJSONException: "+ e);
            }
        }

        if (splashJson.size() <= 0)
            return null;

        boolean refreshPref = false;
        ArrayList<SplashCover> covers = new ArrayList<>();
        for (String s: splashJson) {
            SplashCover tmpCover = SplashCover.fromString(s);
            if (null != tmpCover) {
                // An expired cover is dropped and its image deleted unless its max show time is
                // -1. Stored [A expired, B] returns [B], deletes A's file and rewrites the stored
                // list as [B].
                if(tmpCover.isExpired() && tmpCover.getMaxShowTime() != -1) {
                    refreshPref = true;
                    // Let's also delete the image file
                    deleteSplashFile(tmpCover.getFileName());
                } else {
                    covers.add(tmpCover);
                }
            }
        }
        // The stored list is rewritten only when something was dropped, which also drops any
        // unparsable entries from storage.
        if(refreshPref) {
            saveLocalCovers(covers);
        }
        return covers;
    }

    public void clearSplashFiles() {
        // Removes the stored list first, then deletes every entry in the folder; File.delete
        // removes only files and empty folders.
        saveLocalCovers(null);
        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false)
                + File.separator + "files";
        String splashDirPath = cacheRootDir + "/splash";
        File splashFolder = new File(splashDirPath);

        if(null == splashFolder || !splashFolder.exists() || !splashFolder.isDirectory()) {
            return;
        } else {
            File[] list = splashFolder.listFiles();
            if(list != null && list.length > 0) {
                for(File tmp : list) {
                    if(tmp.exists()) tmp.delete();
                }
            }
        }
        return;
    }

    public void deleteSplashFile(String fileName) {
        String cacheRootDir = AppFilePaths.getCacheRootDir(QQLiveApplication.getAppContext(), false)
                + File.separator + "files";
        String splashDirPath = cacheRootDir + "/splash";

        File toDelete = new File(splashDirPath + "/" + fileName);
        // Names resolving outside the splash folder are refused and only logged.
        if (!isInsideDir(new File(splashDirPath), toDelete)) {
            TVCommonLog.e("SplashUtils", "deleteSplashFile invalid file name: " + fileName);
            return;
        }
        if(toDelete != null && toDelete.exists()) {
            toDelete.delete();
        }
        return;
    }

    // Tells whether the file resolves to a location below the given folder
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Removes the old value and, for a list that QQLiveUtils.isEmpty accepts as non-empty, puts
     * the new one in the same edit; otherwise only the removal is written, so getLocalCovers then
     * returns null. commit writes synchronously.
     */
    public void saveLocalCovers(ArrayList<SplashCover> covers) {
        if(null == prefs) {
            prefs = context.getSharedPreferences(PREFS_NAME, 0);
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (null == editor) return;

        if (null != prefs.getString(localCoversKey, null)) {
            editor.remove(localCoversKey);
        }

        if(!QQLiveUtils.isEmpty(covers)) {
            JSONArray splashjsonArray = new JSONArray();
           for (SplashCover splashCover: covers) {
               splashjsonArray.put(splashCover.toString());
           }
           editor.putString(localCoversKey, splashjsonArray.toString());
           TVCommonLog.d("SplashUtils", "saveCovers.value=" + splashjsonArray.toString());
        }
        editor.commit();
    }

    public boolean isStopServiceEnabled() {
        if(null == prefs) prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Defaults to false when never written.
        return prefs.getBoolean(stopServiceKey, false);
    }

    /**
     * Checks only the final file name, not a tmp_ file still being written.
     */
    public boolean splashFileExists(String fileName) {
        File toDelete = new File(getSplashPath(fileName));
        if(toDelete != null && toDelete.exists()) return true;
        return false;
    }

    public boolean setStopServiceEnabled(boolean toStop) {
        if(null == prefs) prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // commit writes synchronously and returns whether the write succeeded.
        boolean result = prefs.edit().putBoolean(stopServiceKey, toStop).commit();
        return result;
    }

    /**
     * Maps every cached name to 0, marks names in filesToKeep with 1, then deletes those still at
     * 0. Cached {a.png, b.png, tmp_c.png} with keep list [a.png, c.png] deletes b.png and
     * tmp_c.png. An empty keep list deletes nothing.
     */
    public void removeStaleFiles(ArrayList<String> filesToKeep) {
        HashMap<String, Integer> fileMap = new HashMap<>();
        ArrayList<String> cachedFiles = this.listCachedFiles();
        ArrayList<String> filesToDelete = new ArrayList<>();

        if(null != cachedFiles) {
            for(int i = 0; i < cachedFiles.size(); i++) {
                fileMap.put(cachedFiles.get(i),0);
            }
        }

        if(filesToKeep.size() > 0 && fileMap.size() > 0) {
            for(int i = 0; i < filesToKeep.size(); i++) {
                String toKeep = filesToKeep.get(i);
                for(String entry : fileMap.keySet()) {
                    if (entry.equals(toKeep)) {
                        fileMap.put(entry, 1);
                    }
                }
            }
            for(String entry : fileMap.keySet()) {
                if(fileMap.get(entry).intValue() == 0) {
                    filesToDelete.add(entry);
                }
            }
            if(filesToDelete.size() > 0) {
                for (int i = 0; i < filesToDelete.size(); i++) {
                    this.deleteSplashFile(filesToDelete.get(i));
                }
            }
        }
    }

    public boolean isSplashNeeded() {
        if(null == prefs) prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Defaults to false, so no splash is shown until an update stores true.
        return prefs.getBoolean(splashNeededKey, false);
    }


    public boolean setSplashNeeded(boolean showSplash) {
        if(null == prefs) prefs = context.getSharedPreferences(PREFS_NAME, 0);
        boolean result = prefs.edit().putBoolean(splashNeededKey, showSplash).commit();
        return result;
    }
}

/*
 * Pairs two PluginInfo records for one plugin, downloaded data and a default, with the host
 * version code the item was saved under. Several getters prefer data and fall back to default,
 * while the getData* methods read data alone. validateDataFiles drops data whose files are gone.
 * mergeDefault drops data saved under an older host and takes a new default, reporting whether the
 * item changed.
 */
package com.tencent.qqlivetv.plugincenter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.plugincenter.upgrade.PluginUpgradeManager;

import java.io.File;

public class PluginItem {
    @SerializedName("name")
    public String name;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("data")
    public PluginInfo data;
    @SerializedName("default")
    public PluginInfo defaultInfo;
    /**
     * savePluginItem fills this in when it is 0, and mergeDefault compares it with the running
     * app's version code.
     */
    @SerializedName("host_version_code")
    public int hostVersionCode;

    /**
     * Falls back from data to default when data or its config is missing; 0 means neither has a
     * config.
     */
    public int getPluginVersion() {
        if (data != null && data.config != null) {
            return data.config.versionCode;
        } else if (defaultInfo != null && defaultInfo.config != null) {
            return defaultInfo.config.versionCode;
        }
        return 0;
    }

    public String getDataMd5() {
        if (data != null && data.config != null) {
            return data.config.fileMd5;
        }
        return null;
    }

    public String getDefaultMd5() {

        if (defaultInfo != null) {
            return defaultInfo.getMd5();
        }
        return null;
    }

    public boolean hasDownloadInfo() {
        if (data != null && !TextUtils.isEmpty(data.downloadLink) && !TextUtils.isEmpty(data.md5)) {
            return true;
        }
        return false;
    }

    /**
     * Returns data's directory whenever data exists, even if that directory is empty. getFilePath,
     * by contrast, falls back to default on an empty path.
     */
    public String getDir() {
        if (data != null) {
            return data.pluginDir;
        } else if (defaultInfo != null) {
            return defaultInfo.pluginDir;
        }
        return null;
    }


    /**
     * Reads data only and never consults default; -1 means data or its config is missing.
     */
    public int getConfigType() {
        if (data != null && data.config != null) {
            return data.config.type;
        } else {
            return -1;
        }
    }

    /**
     * Types 3 and 4 count as special, read from data's config if present, else from default's
     * config. The result is false when neither has a config.
     */
    public boolean isSpecialType() {
        boolean isSpecial = false;
        if (data != null && data.config != null) {
            isSpecial = data.config.type == 3
                    || data.config.type == 4;
        } else if (defaultInfo != null && defaultInfo.config != null) {
            isSpecial = defaultInfo.config.type == 3
                    || defaultInfo.config.type == 4;
        }
        return isSpecial;
    }

    /**
     * A retry is allowed while data exists and has fewer than 3 recorded failed loads. For
     * example, a count of 2 gives true and 3 gives false. checkLoadError raises the count and a
     * successful load resets it.
     */
    public boolean shouldRetryLoad() {
        if (data == null || data.recordErrorLoad >= 3) {
                return false;
        }

        return true;

    }


    public String getDataDir() {

        if (data != null) {
            return data.pluginDir;
        }
        return null;
    }

    /**
     * Tries data's path first and uses default's path when data is absent or yields an empty path.
     */
    public String getFilePath() {
        if (data != null) {
            String path = data.getFilePath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        if (defaultInfo != null) {
            return defaultInfo.getFilePath();
        }
        return null;

    }

    public String getDataFilePath() {
        if (data != null) {
            String path = data.getFilePath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return null;
    }


    public int getDataAppVersionCode() {
        if (data != null) {
            return data.appVersionCode;
        }
        return 0;
    }

    /**
     * Builds the path under the upgrade manager's default plugin directory from this item's name.
     * It uses the default config's file name when that exists and the item's own fileName
     * otherwise. No check is made that the file exists.
     */
    public String getInstallPath() {
        String path = null;
        if (defaultInfo != null && defaultInfo.config != null) {
            path = PluginUpgradeManager.getInstance().getDefaultPluginDir() + File.separator + name + File.separator + defaultInfo.config.fileName;
        } else {
            path = PluginUpgradeManager.getInstance().getDefaultPluginDir() + File.separator + name + File.separator + fileName;
        }
        return path;
    }

    /**
     * Creates an empty data record if needed. The value goes into data's config version code,
     * which getPluginVersion then returns; getDataAppVersionCode is unaffected.
     */
    public void setDataAppVersionCode(int versionCode) {
        if (data == null) {
            data = new PluginInfo();
        }
        data.setConfigVersionCode(versionCode);
    }

    /**
     * Only data with both a download link and an md5 is checked. That data is invalid if its
     * directory is empty or missing, or if its config names a file absent from that directory.
     * Invalid data is cleared and true returned, so later lookups fall back to the default.
     */
    public boolean validateDataFiles() {
        boolean hasInvalid = false;
        if (hasDownloadInfo()) {
            String dataDir = getDataDir();
            if (!TextUtils.isEmpty(dataDir)) {
                File dataDirFile = new File(dataDir);
                if (dataDirFile.exists()) {
                    // A config with no file name passes, because only the directory is checked in
                    // that case.
                    if (data.config != null && !TextUtils.isEmpty(data.config.fileName) && !new File(dataDir + File.separator + data.config.fileName).exists()) {
                        hasInvalid = true;
                    }
                } else {
                    hasInvalid = true;
                }
            } else {
                hasInvalid = true;
            }
        }
        if (hasInvalid) {
            data = null;
        }
        return hasInvalid;
    }


    /**
     * First clears data when it was saved under an older host version, for example saved at 100
     * while running 101. Then a null default item or default info clears defaultInfo and forces
     * the result to false, even if data was just cleared. Otherwise a default that differs by
     * PluginInfo.equals replaces the current one and sets the result to true.
     */
    public boolean mergeDefault(PluginItem defaultItem) {
        boolean isChanged = false;
        // 比较宿主版本号
        if (data != null) {
            int appVersionCode = AppUtils.getAppVersionCode(QQLiveApplication.getAppContext());
            if (hostVersionCode < appVersionCode) {
                data = null;
                isChanged = true;
            }
        }
        if (defaultItem == null || defaultItem.defaultInfo == null) {
            defaultInfo = null;
            isChanged = false;
        } else if (defaultInfo == null || !defaultInfo.equals(defaultItem.defaultInfo)) {
            defaultInfo = defaultItem.defaultInfo;
            isChanged = true;
        }
        return isChanged;
    }
}

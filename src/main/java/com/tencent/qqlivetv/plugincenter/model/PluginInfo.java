/*
 * Describes one copy of a plugin: where it lives, where it was downloaded from, its config and its
 * load-error record. PluginItem keeps two of these, data and default. It asks them for file path,
 * MD5 and version, and PluginPreferences updates the error fields.
 */
package com.tencent.qqlivetv.plugincenter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class PluginInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("plugin_dir")
    public String pluginDir;
    @SerializedName("download_link")
    public String downloadLink;
    @SerializedName("md5")
    public String md5;
    @SerializedName("app_version_code")
    public int appVersionCode;
    @SerializedName("config")
    public PluginConfig config;
    @SerializedName("type")
    public int type;
    @SerializedName("last_load_error")
    public boolean lastLoadError = false;
    @SerializedName("record_error_load")
    public int recordErrorLoad;

    /**
     * Joins pluginDir and the config's file name only when the config exists and both parts are
     * non-empty. For example, "/p/x" and "a.apk" give "/p/x/a.apk"; otherwise the result is null.
     */
    public String getFilePath() {
        if (config != null && !TextUtils.isEmpty(config.fileName) && !TextUtils.isEmpty(pluginDir)) {
            return pluginDir + File.separator + config.fileName;
        }
        return null;
    }

    /**
     * Creates an empty config on demand, so a version can be stored even before any config was
     * parsed.
     */
    public void setConfigVersionCode(int version) {
        if (config == null) {
            config = new PluginConfig();
        }
        config.versionCode = version;
    }

    /**
     * Reads the config's file MD5, not this record's own md5 field.
     */
    public String getMd5() {
        if (config == null) {
            return null;
        }
        return config.fileMd5;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(this.name, ((PluginInfo)obj).name) &&
                TextUtils.equals(this.downloadLink, ((PluginInfo)obj).downloadLink) &&
                TextUtils.equals(this.pluginDir, ((PluginInfo)obj).pluginDir) &&
                (this.config == null ? ((PluginInfo)obj).config == null :
                        this.config.equals(((PluginInfo)obj).config));
    }

}

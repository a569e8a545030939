/*
 * Holds one plugin's configuration as Gson maps it from JSON keys, with value equality over its
 * scalar fields. PluginInfo.equals uses this equals to compare configs. So changing which fields
 * count here changes when PluginItem.mergeDefault replaces a stored default.
 */
package com.tencent.qqlivetv.plugincenter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PluginConfig {
    @SerializedName("name")
    public String name;
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_md5")
    public String fileMd5;
    @SerializedName("host_min_version")
    public int hostMinVersion;
    @SerializedName("host_max_version")
    public int hostMaxVersion;
    @SerializedName("plugin_depend")
    public List<PluginDepend> pluginDepends;
    @SerializedName("type")
    public int type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return TextUtils.equals(this.name, ((PluginConfig)obj).name) &&
                TextUtils.equals(this.versionName, ((PluginConfig)obj).versionName) &&
                TextUtils.equals(this.fileName, ((PluginConfig)obj).fileName) &&
                TextUtils.equals(this.fileMd5, ((PluginConfig)obj).fileMd5) &&
                this.versionCode == ((PluginConfig)obj).versionCode &&
                this.hostMinVersion == ((PluginConfig)obj).hostMinVersion &&
                this.hostMaxVersion == ((PluginConfig)obj).hostMaxVersion &&
                this.type == ((PluginConfig)obj).type;
    }
}

/*
 * One entry of a config's plugin_depend array, mapped by Gson or filled by hand in
 * PluginPreferences.parseDepends.
 */
package com.tencent.qqlivetv.plugincenter.model;

import com.google.gson.annotations.SerializedName;

public class PluginDepend {
    @SerializedName("name")
    public String name;
    @SerializedName("version")
    public int version;
    @SerializedName("host_min_version")
    public int hostMinVersion;
    @SerializedName("host_max_version")
    public int hostMaxVersion;
}

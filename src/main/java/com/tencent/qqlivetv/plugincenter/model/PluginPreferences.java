/*
 * Persists PluginItem records in the multi-process "plugin_info" SharedPreferences, one JSON
 * string per plugin name, through a lazily created singleton. Items are written with Gson. A
 * single item is read back with GsonParser, while the full map uses hand-written org.json parsers.
 * Each load-error method reads an item, changes its data's error flag and counter, and saves it
 * again, so each call is a read-modify-write of the stored JSON. Two in-memory flags shared by the
 * qqlivetv methods make the counter reset depend on what happened earlier in this process.
 */
package com.tencent.qqlivetv.plugincenter.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvenex.utils.app.AppUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.utils.GsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginPreferences {
    private final String tag = "PluginPreferences";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile PluginPreferences instance;
    private SharedPreferences preferences;
    /**
     * Set once this process reports a failed qqlivetv load. Together with loadErrorCleared, it
     * gates the counter reset in setQqliveLoadError.
     */
    private boolean recordedLoadError = false;
    /**
     * Set by resetQqliveLoadError; once true, setQqliveLoadError never resets the counter again in
     * this process.
     */
    private boolean loadErrorCleared = false;

    private PluginPreferences() {
        preferences = QQLiveApplication.getAppContext().getSharedPreferences("plugin_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static PluginPreferences getInstance() {
        if (instance == null) {
            synchronized (PluginPreferences.class) {
                if (instance == null) {
                    instance = new PluginPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Empty names are refused. commit writes synchronously and returns whether the write
     * succeeded.
     */
    private boolean putPreference(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return preferences.edit().putString(name, value).commit();
    }

    /**
     * Parses field by field with opt getters, so missing keys become empty strings, 0 or null
     * instead of failing. A malformed string is logged and returns null, because item is still
     * null when the JSONObject constructor throws.
     */
    private PluginItem parseItem(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject json;
        PluginItem item = null;
        try {
            json = new JSONObject(jsonString);
            if (json == null) {
                return null;
            }
            item = new PluginItem();
            item.name = json.optString("name");
            item.fileName = json.optString("file_name");
            item.hostVersionCode = json.optInt("host_version_code");
            item.defaultInfo = parseInfo(json.optJSONObject("default"));
            item.data = parseInfo(json.optJSONObject("data"));
        } catch (Exception e) {
            TVCommonLog.e(tag, "parserPluginItem  Exception" + e.getMessage());
        }
        return item;
    }

    /**
     * Builds the info even when keys are absent; a missing config object leaves config null.
     */
    private PluginInfo parseInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        PluginInfo pluginInfo = null;
        try {
            pluginInfo = new PluginInfo();
            pluginInfo.name = json.optString("name");
            pluginInfo.appVersionCode = json.optInt("app_version_code");
            pluginInfo.downloadLink = json.optString("download_link");
            pluginInfo.md5 = json.optString("md5");
            pluginInfo.pluginDir = json.optString("plugin_dir");
            pluginInfo.type = json.optInt("type");
            pluginInfo.lastLoadError = json.optBoolean("last_load_error");
            pluginInfo.recordErrorLoad = json.optInt("record_error_load");
            pluginInfo.config = parseConfig(json.optJSONObject("config"));
        } catch (Exception e) {
            TVCommonLog.e(tag, "parserPluginInfo  Exception" + e.getMessage());
        }
        return pluginInfo;
    }

    private PluginConfig parseConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        PluginConfig config = null;
        try {
            config = new PluginConfig();
            config.name = json.optString("name");
            config.versionCode = json.optInt("version_code");
            config.versionName = json.optString("version_name");
            config.fileName = json.optString("file_name");
            config.fileMd5 = json.optString("file_md5");
            config.hostMinVersion = json.optInt("host_min_version");
            config.hostMaxVersion = json.optInt("host_max_version");
            config.type = json.optInt("type");
            config.pluginDepends = parseDepends(json.optJSONArray("plugin_depend"));

        } catch (Exception e) {
            TVCommonLog.e(tag, "parserPluginConfig  Exception" + e.getMessage());
        }
        return config;
    }

    /**
     * Entries that are not objects are skipped, so the list may be shorter than the array. An
     * empty array gives an empty list and a missing one gives null.
     */
    private List<PluginDepend> parseDepends(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<PluginDepend> depends = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pluginDependJson = jsonArray.optJSONObject(i);
            if (pluginDependJson != null) {
                try {
                    PluginDepend dependInfo = new PluginDepend();
                    dependInfo.name = pluginDependJson.optString("name");
                    dependInfo.version = pluginDependJson.optInt("version");
                    dependInfo.hostMinVersion = pluginDependJson.optInt("host_min_version");
                    dependInfo.hostMaxVersion = pluginDependJson.optInt("host_max_version");
                    depends.add(dependInfo);
                } catch (Exception e) {
                    TVCommonLog.e(tag, "parserPluginDepends  Exception" + e.getMessage());
                }
            }
        }
        return depends;
    }

    /**
     * Reads one item through GsonParser rather than the manual parsers used by getAllPlugins. A
     * name with no stored value reads as empty and returns null.
     */
    public PluginItem getPluginItem(String pluginName) {
        String jsonString = getPreferenceValue(pluginName);
        PluginItem item = null;
        if (!TextUtils.isEmpty(jsonString)) {
            GsonParser gsonParser = new GsonParser(PluginItem.class);
            item = (PluginItem) gsonParser.parse2(jsonString);
        }
        return item;
    }

    public String getPreferenceValue(String name) {
        return preferences.getString(name, "");
    }

    // 获取所有插件信息
    public ConcurrentHashMap<String, PluginItem> getAllPlugins() {
        // Every stored key is treated as a plugin name with a JSON string value. A non-string
        // value throws ClassCastException, which the catch below logs; the loop then ends and only
        // the items gathered so far are returned.
        ConcurrentHashMap<String, PluginItem> pluginMap = new ConcurrentHashMap<>();
        try {
            Map<String, ?> infoMap = preferences.getAll();
            if (infoMap != null && !infoMap.isEmpty()) {
                for (String name : infoMap.keySet()) {
                    String json = (String) infoMap.get(name);
                    if (!TextUtils.isEmpty(json)) {
                        PluginItem item = parseItem(json);
                        if (item != null) {
                            pluginMap.put(name, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TVCommonLog.e(tag, "getAllPlugins  Exception" + e.getMessage());
        }
        return pluginMap;
    }

    /**
     * Each item is stored under its own name field, not its map key, and the per-item commit
     * results are discarded.
     */
    public void savePlugins(Map<String, PluginItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (PluginItem item : items.values()) {
            savePluginItem(item);
        }
    }

    /**
     * A host version of 0 is stamped with the running app version before serializing, so later
     * mergeDefault calls compare against the version at save time. The item passed in is modified.
     * A null or empty name makes putPreference refuse the write and return false.
     */
    public boolean savePluginItem(PluginItem item) {
        if (item == null) {
            return false;
        }
        String name = item.name;

        if (item.hostVersionCode == 0) {
            item.hostVersionCode = AppUtils.getAppVersionCode(QQLiveApplication.getAppContext());
        }
        return putPreference(name, new Gson().toJson(item));
    }

    /**
     * Only items that have data are updated. Success clears the error flag and resets the retry
     * counter to 0. Failure sets the flag but leaves the counter for checkLoadError to raise.
     */
    public void setPluginLoadError(String name, boolean isSuccess) {
        PluginItem pluginItem = getPluginItem(name);
        if (pluginItem == null || pluginItem.data == null) {
            return;
        }
        pluginItem.data.lastLoadError = !isSuccess;
        if(isSuccess&&pluginItem.data.recordErrorLoad>0)
            pluginItem.data.recordErrorLoad=0;
        savePluginItem(pluginItem);
    }

    /**
     * Works like setPluginLoadError for the qqlivetv item, except the counter is reset only after
     * this process has first seen a failure, and only while resetQqliveLoadError has not run. For
     * example, a failure followed by a success resets it, while a success alone keeps it.
     */
    public void setQqliveLoadError(boolean isSuccess) {
        PluginItem pluginItem = getPluginItem("qqlivetv");
        if (pluginItem == null || pluginItem.data == null) {
            return;
        }
        if (!isSuccess) {
            recordedLoadError = true;
        }
        pluginItem.data.lastLoadError = !isSuccess;
        if (!loadErrorCleared && recordedLoadError && isSuccess && pluginItem.data.recordErrorLoad > 0) {
            pluginItem.data.recordErrorLoad = 0;
        }
        savePluginItem(pluginItem);

    }

    /**
     * Marks the qqlivetv data as failed and, for the rest of this process, stops
     * setQqliveLoadError from resetting the counter.
     */
    public void resetQqliveLoadError() {
        PluginItem pluginItem = getPluginItem("qqlivetv");
        if (pluginItem == null || pluginItem.data == null) {
            return;
        }
        pluginItem.data.lastLoadError = true;
        loadErrorCleared = true;
        savePluginItem(pluginItem);
    }

    /**
     * Returns the stored error flag, or false when there is no data. When isLoadPlugin is true and
     * the flag is set, the counter also rises by one and is saved. For example, 2 becomes 3, after
     * which shouldRetryLoad returns false.
     */
    public boolean checkLoadError(String name, boolean isLoadPlugin) {
        PluginItem pluginItem = getPluginItem(name);
        if (pluginItem == null || pluginItem.data == null) {
            return false;
        }
        if (isLoadPlugin && pluginItem.data.lastLoadError) {
            Log.d(tag, "getLastUpdateLoadError: recordErrorLoad = " + pluginItem.data.recordErrorLoad);
            ++pluginItem.data.recordErrorLoad;

            savePluginItem(pluginItem);
        }
        return pluginItem.data.lastLoadError;
    }

    public String getPluginVersionName(String name) {
        String versionName = null;
        try {
            // Reassigns the shared preferences field; with MODE_MULTI_PROCESS this re-reads the
            // file if another process changed it, and every later call on this singleton uses the
            // new handle. Null is returned when data or its config is missing, or on any
            // exception.
            preferences = QQLiveApplication.getAppContext().getSharedPreferences("plugin_info", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            PluginItem item = getPluginItem(name);
            if (item != null && item.data != null && item.data.config != null) {
              versionName = item.data.config.versionName;
            }
        } catch (Exception e) {
            TVCommonLog.e(tag, "getCurrentPluginVersionName  Exception" + e.getMessage());
        }
        return versionName;
    }
}

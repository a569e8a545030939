/*
 * Keeps two name-keyed sets of item time windows, an active one and a backup one, and persists
 * them with the package MD5 and the last request time in one private SharedPreferences file. The
 * constructor loads that file through readData. parse turns a server reply into an IconData, which
 * refreshData adopts as the new backup set and syncValidTime uses to update the times of known
 * items. setData promotes a backup entry to active, and isValidePic and isValidPicOfBackup test a
 * name's window against the current time. Each map change is re-serialized to its string, because
 * saveData stores only the strings.
 */
package com.lanvenex.utils.icon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconDataMng {
    public static final String BACKUP_FILE_PREFIX = "bk_";
    public static final String BACKUP_ITEM_CONFIG = "backup_item_config";
    public static final int ICON_CHECK_SPAN = 3600000;
    public static final String ICON_ITEM_CONFIG = "icon_item_config";
    public static final String ICON_REQUEST_TIME = "icon_request_time";
    public static final String ICON_ZIP_MD5 = "zip_md5";
    public static final String ICON_ZIP_SP_NAME = "icon_zip_name";
    private static String TAG = "IconDataMng";
    private Context context = null;
    private IconData iconData = null;

    /**
     * If the name is in the backup map, that entry is replaced; when serverTime lies strictly
     * between its start and end and the name is also active, the active entry is reset to zero
     * times, so isValidePic reports false for it. A name found only in the active map just has its
     * entry replaced. Returns false only when the name is in neither map. Example: start 100, end
     * 200 and serverTime 150 zero the active entry, but serverTime 200 does not.
     */
    private boolean backupTime(ItemConfig item, long serverTime) {
        if (this.iconData != null && this.iconData.backupItemMap != null && this.iconData.backupItemMap.containsKey(item.itemName)) {
            this.iconData.backupItemMap.put(item.itemName, item);
            this.iconData.backupConfig = itemConfig2String(this.iconData.backupItemMap);
            if (serverTime < item.endTime && serverTime > item.strTime && this.iconData != null && this.iconData.itemMap != null && this.iconData.itemMap.containsKey(item.itemName)) {
                ItemConfig newItem = new ItemConfig();
                newItem.itemName = item.itemName;
                newItem.strTime = 0L;
                newItem.endTime = 0L;
                this.iconData.itemMap.put(item.itemName, newItem);
                this.iconData.itemConfig = itemConfig2String(this.iconData.itemMap);
            }
            return true;
        } else if (this.iconData == null || this.iconData.itemMap == null || !this.iconData.itemMap.containsKey(item.itemName)) {
            return false;
        } else {
            this.iconData.itemMap.put(item.itemName, item);
            this.iconData.itemConfig = itemConfig2String(this.iconData.itemMap);
            return true;
        }
    }

    /**
     * Memory-maps the whole file read-only and digests it in one update; any failure is printed
     * and leaves the empty string as the result.
     */
    public static String getMd5ByFile(String filpath) {
        String value = "";
        FileInputStream in = null;
        try {
            File file = new File(filpath);
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 reads the digest as unsigned and %032x restores leading zeros, so a
            // successful result is 32 lowercase hex digits.
            value = String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Writes item_name, work_start and work_end, the keys parseItemConfig reads back, in HashMap
     * iteration order. A null or empty map, or a JSON error, yields the empty string, which parses
     * back to an empty map.
     */
    public static String itemConfig2String(HashMap<String, ItemConfig> backupItemMap) {
        String value = "";
        if (backupItemMap == null || backupItemMap.size() < 1) {
            return value;
        }
        String value2;
        try {
            JSONArray itemsArray = new JSONArray();
            for (String key : backupItemMap.keySet()) {
                ItemConfig item = backupItemMap.get(key);
                JSONObject obj = new JSONObject();
                obj.put("item_name", item.itemName);
                obj.put("work_start", item.strTime);
                obj.put("work_end", item.endTime);
                itemsArray.put(obj);
            }
            value2 = itemsArray.toString();
            return value2;
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Returns null only when either argument is empty; otherwise an IconData comes back even for
     * malformed JSON, holding whatever fields were set before the exception.
     */
    public static IconData parse(String jsonStr, String items) {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(items)) {
            return null;
        }
        TVCommonLog.i(TAG, "parse: " + jsonStr);
        IconData retData = new IconData();
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject dataInfo;
            JSONObject cfgJson;
            String itemConfig;
            if (json.has("data")) {
                dataInfo = json.optJSONObject("data");
                if (dataInfo.has(items)) {
                    // The entry is fetched with optString and parsed again, so it may be a nested
                    // object or a string holding one.
                    cfgJson = new JSONObject(dataInfo.optString(items));
                    TVCommonLog.i(TAG, "cfgJson: " + cfgJson.toString());
                    if (cfgJson.has("resource_pkg_url")) {
                        retData.downloadUrl = cfgJson.optString("resource_pkg_url");
                    }
                    if (cfgJson.has("resource_pkg_md5")) {
                        retData.zipMD5 = cfgJson.optString("resource_pkg_md5");
                    }
                    if (cfgJson.has("item_config")) {
                        JSONArray itemArray = cfgJson.optJSONArray("item_config");
                        if (itemArray != null && itemArray.length() > 0) {
                            retData.backupConfig = itemArray.toString();
                            itemConfig = retData.backupConfig;
                            TVCommonLog.i(TAG, "backupConfig: " + itemConfig);
                            retData.backupItemMap = parseItemConfig(itemConfig);
                        }
                    }
                }
                // need_server_time is read from data itself, not from the items entry, and is
                // later compared with item start and end times.
                if (dataInfo.has("need_server_time")) {
                    retData.serverTime = dataInfo.optLong("need_server_time");
                }
            }
            if (json.has("result")) {
                dataInfo = json.optJSONObject("result");
                if (dataInfo.has("msg")) {
                    retData.mRetMsg = dataInfo.optString("msg");
                }
                if (dataInfo.has("ret")) {
                    retData.mRetCode = dataInfo.optInt("ret");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retData;
    }

    /**
     * Always returns a non-null map. A later duplicate name replaces an earlier one, and a missing
     * item_name becomes the empty key. If an element fails to parse, the entries before it are
     * kept.
     */
    public static HashMap<String, ItemConfig> parseItemConfig(String itemConfig) {
        HashMap<String, ItemConfig> itemMap = new HashMap<>();
        if (!TextUtils.isEmpty(itemConfig)) {
            try {
                JSONArray itemArray = new JSONArray(itemConfig);
                if (itemArray == null || itemArray.length() <= 0) {
                    return itemMap;
                }
                int i = 0;
                while (i < itemArray.length()) {
                    JSONObject itemJson = itemArray.getJSONObject(i);
                    ItemConfig item = new ItemConfig();
                    item.itemName = itemJson.optString("item_name");
                    item.strTime = itemJson.optLong("work_start");
                    item.endTime = itemJson.optLong("work_end");
                    itemMap.put(item.itemName, item);
                    TVCommonLog.i(TAG, "parseItemConfig, itemName: " + item.itemName);
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemMap;
    }

    /**
     * Missing keys give empty strings and time 0, so a first run starts with two empty maps.
     */
    private void readData() {
        SharedPreferences sp = this.context.getSharedPreferences("icon_zip_name", 0);
        if (this.iconData == null) {
            this.iconData = new IconData();
        }
        this.iconData.zipMD5 = sp.getString("zip_md5", "");
        this.iconData.iconRequestTime = sp.getLong("icon_request_time", 0);
        this.iconData.itemConfig = sp.getString("icon_item_config", "");
        this.iconData.itemMap = parseItemConfig(this.iconData.itemConfig);
        this.iconData.backupConfig = sp.getString("backup_item_config", "");
        this.iconData.backupItemMap = parseItemConfig(this.iconData.backupConfig);
        TVCommonLog.i(TAG, "itemConfig: " + this.iconData.itemConfig + ", backupConfig: " + this.iconData.backupConfig);
    }

    /**
     * commit writes synchronously. downloadUrl is not stored, so it does not carry over to a new
     * instance.
     */
    private void saveData() {
        if (this.iconData != null) {
            Editor editor = this.context.getSharedPreferences("icon_zip_name", 0).edit();
            editor.putString("zip_md5", this.iconData.zipMD5);
            editor.putLong("icon_request_time", this.iconData.iconRequestTime);
            editor.putString("icon_item_config", this.iconData.itemConfig);
            editor.putString("backup_item_config", this.iconData.backupConfig);
            editor.commit();
        }
    }

    public IconDataMng(Context context) {
        this.iconData = new IconData();
        this.context = context;
        readData();
    }

    public String getDownloadUrl() {
        if (this.iconData == null) {
            return "";
        }
        return this.iconData.downloadUrl;
    }

    public String getMd5() {
        if (this.iconData == null) {
            return "";
        }
        return this.iconData.zipMD5;
    }

    /**
     * Milliseconds since the epoch, as stamped by refreshData; 0 until stored.
     */
    public long getRequestTime() {
        if (this.iconData == null) {
            return 0;
        }
        return this.iconData.iconRequestTime;
    }

    /**
     * Same window test as isValidePic, applied to the backup map.
     */
    public boolean isValidPicOfBackup(String key) {
        if (this.iconData != null && this.iconData.backupItemMap != null && this.iconData.backupItemMap.containsKey(key)) {
            ItemConfig cfg = this.iconData.backupItemMap.get(key);
            if (cfg != null && key.equalsIgnoreCase(cfg.itemName)) {
                long curTime = System.currentTimeMillis() / 1000;
                TVCommonLog.i(TAG, "isValidPicOfBackup strTime: " + cfg.strTime + ", now: " + curTime + ", cfg.endTime: " + cfg.endTime);
                if (cfg.strTime > 0 && cfg.endTime > 0 && cfg.endTime > cfg.strTime) {
                    if (cfg.strTime > curTime) {
                        return false;
                    }
                    if (cfg.endTime >= curTime) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when start and end are positive, end is after start, and start <= now <= end, with
     * now in seconds. Example: start 1000, end 2000 gives true for now 1500 or 2000, false for 999
     * or 2001; an entry zeroed by backupTime or refreshData is always false.
     */
    public boolean isValidePic(String key) {
        if (this.iconData != null && this.iconData.itemMap != null && this.iconData.itemMap.containsKey(key)) {
            ItemConfig cfg = this.iconData.itemMap.get(key);
            if (cfg != null && key.equalsIgnoreCase(cfg.itemName)) {
                long curTime = System.currentTimeMillis() / 1000;
                TVCommonLog.i(TAG, "isValidePic strTime: " + cfg.strTime + ", now: " + curTime + ", cfg.endTime: " + cfg.endTime);
                if (cfg.strTime > 0 && cfg.endTime > 0 && cfg.endTime > cfg.strTime) {
                    if (cfg.strTime > curTime) {
                        return false;
                    }
                    if (cfg.endTime >= curTime) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes the backup set, MD5 and URL from data and stamps the request time in milliseconds,
     * keeping the active map. Any active entry whose backup window strictly contains
     * data.serverTime is reset to zero times, as in backupTime. The result is saved even when
     * nothing changed.
     */
    public void refreshData(IconData data) {
        if (this.iconData != null) {
            this.iconData.iconRequestTime = System.currentTimeMillis();
            this.iconData.backupConfig = data.backupConfig;
            this.iconData.backupItemMap = data.backupItemMap;
            this.iconData.zipMD5 = data.zipMD5;
            this.iconData.downloadUrl = data.downloadUrl;
            for (String key : this.iconData.backupItemMap.keySet()) {
                ItemConfig cfg = this.iconData.backupItemMap.get(key);
                if (cfg == null || TextUtils.isEmpty(cfg.itemName)) {
                    continue;
                } else if (data.serverTime < cfg.endTime && data.serverTime > cfg.strTime && this.iconData != null && this.iconData.itemMap != null && this.iconData.itemMap.containsKey(cfg.itemName)) {
                    ItemConfig itemConfig = new ItemConfig();
                    itemConfig.itemName = cfg.itemName;
                    itemConfig.strTime = 0;
                    itemConfig.endTime = 0;
                    this.iconData.itemMap.put(cfg.itemName, itemConfig);
                    this.iconData.itemConfig = itemConfig2String(this.iconData.itemMap);
                }
            }
        }
        saveData();
    }

    /**
     * Moves the backup entry into the active map, replacing any active entry of that name, then
     * persists both lists. If item is not a backup key, get yields null and that null is stored
     * under item.
     */
    public void setData(String item) {
        ItemConfig bak = this.iconData.backupItemMap.get(item);
        this.iconData.itemMap.put(item, bak);
        this.iconData.backupItemMap.remove(item);
        this.iconData.itemConfig = itemConfig2String(this.iconData.itemMap);
        this.iconData.backupConfig = itemConfig2String(this.iconData.backupItemMap);
        saveData();
    }

    /**
     * Saves only when backupTime reports a change for at least one entry.
     */
    public void syncValidTime(IconData data) {
        if (data != null && data.backupItemMap != null) {
            boolean hasChange = false;
            for (String key : data.backupItemMap.keySet()) {
                ItemConfig cfg = data.backupItemMap.get(key);
                // backupTime is evaluated before !hasChange, so it still runs for every named
                // entry after the first change.
                if (!TextUtils.isEmpty(cfg.itemName) && backupTime(cfg, data.serverTime) && !hasChange) {
                    hasChange = true;
                }
            }
            if (hasChange) {
                saveData();
            }
        }
    }
}

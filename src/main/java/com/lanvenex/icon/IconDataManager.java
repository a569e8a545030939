/*
 * Keeps the persisted icon configuration: a default set of items in use and a backup set from the
 * latest server response. Each set maps an item name to a time window and is mirrored as a JSON
 * array string in the SharedPreferences file "icon_zip_name". The constructor loads the stored
 * state, and parseIconData turns a server reply into an IconData. updateFromResponse or
 * updateItems then merge that reply, and activateBackupItem moves one backup item into the default
 * set. Each change to a map also updates its JSON string before saveToPrefs commits. isValidIcon
 * and isValidBackupIcon check an item's window against the current time in seconds.
 */
package com.lanvenex.icon;

import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconDataManager {
	private static String TAG = "IconDataMng";
	private Context context;
	/**
	 * Set in the constructor and never assigned null afterwards.
	 */
	private IconData iconData = null;

	public IconDataManager(Context context) {
		this.context = context;
		iconData = new IconData();
		// Loads stored state over the fresh defaults, so the getters reflect the last saved
		// configuration.
		loadFromPrefs();
	}

	/**
	 *  解析json格式的的图标数据
	 * @param json 要解析的json
	 * @param url data中对应配置的键
	 */
    public static IconData parseIconData(String json, String url) {
    	// Returns null only for empty input; otherwise an IconData is always returned. If parsing
    	// throws partway, the fields filled so far are kept and the rest stay at their defaults.
    	if (TextUtils.isEmpty(json) || TextUtils.isEmpty(url))
    		return null;
    	
    	TVCommonLog.i(TAG, "parse: " + json);
    	IconData iconData = new IconData();
		try {
			JSONObject jsonResult = new JSONObject(json);
			if (jsonResult.has("data")) {
				JSONObject dataObj = jsonResult.optJSONObject("data");
				// The value under the url key is a string holding JSON, so it is read with
				// optString and parsed a second time.
				if (dataObj.has(url)) {
					String dataStr = dataObj.optString(url);
					JSONObject cfgJson = new JSONObject(dataStr);
					TVCommonLog.i(TAG, "cfgJson: " + cfgJson.toString());
					//zip的下载地址
					if (cfgJson.has("resource_pkg_url"))
						iconData.resourcePkgUrl  = cfgJson.optString("resource_pkg_url");
					//zip的MD5值
					if (cfgJson.has("resource_pkg_md5"))
						iconData.zipMd5 = cfgJson.optString("resource_pkg_md5");
					//备用的itemConfig的子项
					if (cfgJson.has("item_config")) {
						JSONArray jsonArrayConfig = cfgJson.optJSONArray("item_config");
						if (jsonArrayConfig != null && jsonArrayConfig.length() > 0) {
							// Only the item_config array fills the backup fields; a response never
							// fills the default set here.
							String backupConfig = jsonArrayConfig.toString();
							iconData.backupItemConfig = backupConfig;
							TVCommonLog.i(TAG, "backupConfig: " + backupConfig);
							iconData.backupConfigs = parseItemConfig(backupConfig);
						}
					}
				}
				// need_server_time is read from data, not from the nested config, and later
				// decides which backup items count as active.
				if (dataObj.has("need_server_time"))
					iconData.serverTime = dataObj.optLong("need_server_time");
			}
			if (jsonResult.has("result")) {
				JSONObject retObj = jsonResult.optJSONObject("result");
				if (retObj.has("msg"))
					iconData.message = retObj.optString("msg");
				if (retObj.has("ret"))
					iconData.retCode = retObj.optInt("ret");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iconData;
    }
    
    /**
	 * 获取文件的MD5值
	 * @return 文件的MD5值
	 */
	public static String getFileMd5(String filePath) {
        FileInputStream fileInputStream = null;
        try {
            MappedByteBuffer byteBuffer = null;
            File file = new File(filePath);
            fileInputStream = new FileInputStream(file);
            // Maps the whole file read-only, so the digest reads it without an explicit buffer
            // loop.
            byteBuffer = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so the result
            // is always 32 hex digits even when the digest starts with zero bits.
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            return String.format("%032x", bigInteger);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any failure, such as a missing file, yields the empty string, which never equals a
        // 32-digit digest.
        return "";
    }

	/**
	 * 将items对象序列化成json格式的字符串
	 * @return 序列化json字符串
	 */
	public static String serializeItems(HashMap<String, IconMeta> items) {
		// Null or empty input gives the empty string rather than "[]", and parseItemConfig reads
		// that back as an empty map.
		String strRet = "";
		if (items == null || items.size() < 1)
		    return strRet;
		try {
		    JSONArray jsonArray = new JSONArray();
	        Set<String> iconKeys = items.keySet();
            for (String keyIt : iconKeys) {
                IconMeta itemIt = items.get(keyIt);
                JSONObject jsObj = new JSONObject();
                // Keys match what parseItemConfig reads: md5 goes to item_name, updateTime to
                // work_start and validPeriod to work_end. Array order follows HashMap iteration.
                jsObj.put("item_name", itemIt.md5);
                jsObj.put("work_start", itemIt.updateTime);
                jsObj.put("work_end", itemIt.validPeriod);
                jsonArray.put(jsObj);
            }
            strRet = jsonArray.toString();
		} catch (Exception e) {
	        e.printStackTrace();
	    }
		return strRet;
	}
	
	/**
	 * Always returns a non-null map. Malformed JSON keeps the entries read before the failure.
	 * Entries are keyed by item_name, so a repeated name keeps the last one, and a missing name
	 * becomes the key "" with times 0.
	 */
	public static HashMap<String, IconMeta> parseItemConfig(String config) {
	    HashMap<String, IconMeta> items = new HashMap<String, IconMeta>();
	    if (TextUtils.isEmpty(config))
            return items;
	    
	    try {
            JSONArray backupJsonArray = new JSONArray(config);
            if (backupJsonArray!= null&& backupJsonArray.length() > 0) {
                for (int i = 0; i < backupJsonArray.length(); i++) {
                    JSONObject obj = backupJsonArray.getJSONObject(i);
                    IconMeta item = new IconMeta();
                    item.md5 = obj.optString("item_name");
                    item.updateTime = obj.optLong("work_start");
                    item.validPeriod = obj.optLong("work_end");
                    items.put(item.md5, item);
                    TVCommonLog.i(TAG, "parseItemConfig, itemName: " + item.md5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    return items;
	}


	// 从缓存中加载数据(md5, requestTime, config)
	private void loadFromPrefs() {
		// Missing keys fall back to empty strings and 0, which parse to empty maps, so a first run
		// starts with no items.
		SharedPreferences sPrf = context.getSharedPreferences(
				"icon_zip_name", Context.MODE_PRIVATE);
		if (iconData == null)
			iconData = new IconData();
		//上一次使用的zip包的MD5值
		iconData.zipMd5 = sPrf.getString("zip_md5", "");
		iconData.requestTime = sPrf.getLong("icon_request_time", 0);
		iconData.iconItemConfig = sPrf.getString("icon_item_config", "");
		iconData.itemConfigs = parseItemConfig(iconData.iconItemConfig);
		
		//备用
		iconData.backupItemConfig = sPrf.getString("backup_item_config", "");
		iconData.backupConfigs = parseItemConfig(iconData.backupItemConfig);
		
		TVCommonLog.i(TAG, "itemConfig: " + iconData.iconItemConfig + ", backupConfig: " + iconData.backupItemConfig);
	}

	/**
	 * @return if need save
	 */
	private boolean updateItem(IconMeta modify, long curTime) {
		//1.如果已经在备用队列中
		if (iconData != null && iconData.backupConfigs != null && iconData.backupConfigs.containsKey(modify.md5)) {
			// Returns true when a stored map changed, so the caller knows to save. An item already
			// in the backup set only replaces its backup entry, even if it is also in the default
			// set.
			iconData.backupConfigs.put(modify.md5, modify);
			iconData.backupItemConfig = IconDataManager.serializeItems(iconData.backupConfigs);

			//更新了备用队列，且生效了，则激活
			if (curTime < modify.validPeriod && curTime > modify.updateTime) {
			    //若存在default队列中，更新并保存其default的队列的信息
				if (iconData != null && iconData.itemConfigs != null && iconData.itemConfigs.containsKey(modify.md5)) {
				    IconMeta item = new IconMeta();//重置
	                item.md5 = modify.md5;
	                item.updateTime = 0;
	                item.validPeriod = 0;
				    
				    iconData.itemConfigs.put(modify.md5, item);
		            iconData.iconItemConfig = IconDataManager.serializeItems(iconData.itemConfigs);
				}
			}
			return true;
		}

        //2.如果不存在这个md5值
        if (iconData == null || iconData.itemConfigs == null
                || !iconData.itemConfigs.containsKey(modify.md5)) {
            // An item in neither set is ignored, so this path never adds new items.
            return false;
        }
        //3.正常更新
        iconData.itemConfigs.put(modify.md5, modify);
		iconData.iconItemConfig = IconDataManager.serializeItems(iconData.itemConfigs);
		return true;
	}
	
	//保存数据到缓存
	private void saveToPrefs() {
		
		if (iconData != null) {
			SharedPreferences sPrf = context.getSharedPreferences("icon_zip_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sPrf.edit();
			editor.putString("zip_md5", iconData.zipMd5);
			editor.putLong("icon_request_time", iconData.requestTime);
			editor.putString("icon_item_config", iconData.iconItemConfig);
			editor.putString("backup_item_config", iconData.backupItemConfig);

			// commit writes all four keys together and synchronously on the calling thread.
			editor.commit();
		}
	}

	public long getRequestTime() {
		if (iconData == null)
			return 0;
		return iconData.requestTime;
	}

	public String getZipMd5() {
		if (iconData == null)
			return "";
		return iconData.zipMd5;
	}

	//iconData为default
	public void updateFromResponse(IconData resultIconData) {
		// resultIconData is dereferenced without a check, so it must not be null. The backup set
		// and zipMd5 are replaced outright, while the default set keeps its entries.
		if (iconData != null) {
			//更新请求时间(系统时间)为当前的请求值
			iconData.requestTime = System.currentTimeMillis();
			iconData.backupItemConfig = resultIconData.backupItemConfig;
			iconData.backupConfigs = resultIconData.backupConfigs;
			iconData.zipMd5 = resultIconData.zipMd5;
			
			Set<String> itemKeys = iconData.backupConfigs.keySet();
            for (String keyIt : itemKeys) {
                IconMeta itemIt = iconData.backupConfigs.get(keyIt);
                //服务器时间在备用项的生效期内时,需要reset default队列中对应项的时间
                if (itemIt != null && !TextUtils.isEmpty(itemIt.md5)) {
                    // Same strict window test as updateItem, but it uses the response's server
                    // time rather than the device clock.
                    if (resultIconData.serverTime < itemIt.validPeriod && resultIconData.serverTime > itemIt.updateTime) {
                        //若存在其正在使用的队列中
                        if (iconData != null && iconData.itemConfigs != null && iconData.itemConfigs.containsKey(itemIt.md5)) {
                            IconMeta item = new IconMeta();//重置
                            item.md5 = itemIt.md5;
                            item.updateTime = 0;
                            item.validPeriod = 0;
                            
                            iconData.itemConfigs.put(itemIt.md5, item);
                            iconData.iconItemConfig = IconDataManager.serializeItems(iconData.itemConfigs);
                        }
                    }
                }
            }
		}
		// Runs whenever iconData exists, so every response rewrites all stored keys.
		saveToPrefs();
	}
	
	/**
	 * 手动激活备用队列的对应项为default
	 */
	public void activateBackupItem(String currentItem) {
	    //备用
        IconMeta defaultItem = iconData.backupConfigs.get(currentItem);
        // A name not in the backup set is a no-op and nothing is saved. Otherwise the backup
        // entry, with its times, replaces any default entry of the same name.
        if (defaultItem == null)
            return;
        //default队列中加入对应项
        iconData.itemConfigs.put(currentItem, defaultItem);
        //对应项移除backup队列
        iconData.backupConfigs.remove(currentItem);
        //backup json保存
        iconData.iconItemConfig = IconDataManager.serializeItems(iconData.itemConfigs);
        // Both strings are rebuilt because the item left one map and entered the other.
        iconData.backupItemConfig = IconDataManager.serializeItems(iconData.backupConfigs);
        saveToPrefs();
	}

	public boolean isValidIcon(String fileName) {
	    // The key must be present, and the stored md5 must equal it ignoring case.
	    if (iconData == null || iconData.itemConfigs == null || !iconData.itemConfigs.containsKey(fileName))
            return false;

	    IconMeta cfg = iconData.itemConfigs.get(fileName);
        if (cfg == null || !fileName.equalsIgnoreCase(cfg.md5))
            return false;

        // Times are compared in seconds, with both ends inclusive and both required to be
        // positive, so a reset entry with zeros is never valid. For example, with start 1000 and
        // end 2000, now 2000 is valid and now 2001 is not.
        long nowTime = System.currentTimeMillis() / 1000;
        TVCommonLog.i(TAG, "isValidePic strTime: " + cfg.updateTime + ", now: " + nowTime + ", cfg.endTime: " + cfg.validPeriod);
        if (cfg.updateTime > 0 && cfg.validPeriod > 0 && cfg.validPeriod > cfg.updateTime 
                && cfg.updateTime <= nowTime && cfg.validPeriod >= nowTime) {
            return true;
        }
        return false;
	}
	
	public void updateItems(IconData updateIconData) {
	    // Applies each of the response's backup entries through updateItem, then saves once if any
	    // of them changed stored state.
	    if (updateIconData == null || updateIconData.backupConfigs == null)
            return;

	    boolean isUpdated = false;
        Set<String> itemKeys = updateIconData.backupConfigs.keySet();
        for (String keyIt : itemKeys) {
            IconMeta cfg = updateIconData.backupConfigs.get(keyIt);
            if (TextUtils.isEmpty(cfg.md5))
                continue;
            // updateItem sits on the left of &&, so it still runs for every item after isUpdated
            // is set.
            if (updateItem(cfg, updateIconData.serverTime) && !isUpdated) {
                isUpdated = true;
            }
        }
        
        if (isUpdated) {
			saveToPrefs();
		}
	}

	public boolean isValidBackupIcon(String fileName) {
        // Same checks as isValidIcon but against the backup set, so an item can be valid here
        // before it is activated.
        if (iconData == null || iconData.backupConfigs == null || !iconData.backupConfigs.containsKey(fileName))
            return false;

        // 备用队列中找对应项, 判断md5值
        IconMeta cfg = iconData.backupConfigs.get(fileName);

        // 不存在对应项
        if (cfg == null || !fileName.equalsIgnoreCase(cfg.md5))
            return false;
        
        //检查时间段
        long nowTime = System.currentTimeMillis() / 1000;
        TVCommonLog.i(TAG, "isValidPicOfBackup strTime: " + cfg.updateTime + ", now: " + nowTime + ", cfg.endTime: " + cfg.validPeriod);
        if (cfg.updateTime > 0 && cfg.validPeriod > 0 && cfg.validPeriod > cfg.updateTime 
                && cfg.updateTime <= nowTime && cfg.validPeriod >= nowTime) {
            return true;
        }
        return false;
    }
}

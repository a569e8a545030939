/*
 * Wraps the private SharedPreferences file upgrade_info with typed int and String getters and
 * setters. It also defines the key names the upgrade code shares: the new-version fields that
 * UpgradeItem.save writes, plus the red-point, notify-count and upgrade-attempt keys. Every write
 * opens its own editor and commits synchronously.
 */
package com.lanvenex.utils.upgrade2;

import android.content.Context;
import android.content.SharedPreferences;

public class UpgradePreference {
	private static final String SP_NAME = "upgrade_info";  //!< sp文件名
	
	public static final String NEW_VERSION_NAME 	= "new_version_name"; //!< 返回的新版本名称
	public static final String NEW_VERSION_CODE 	= "new_version_code"; //!< 返回的新版本号
	public static final String NEW_VERSION_BUILD 	= "new_version_build"; //!< 返回的新版本编译号
	public static final String NEW_VERSION_DESC 	= "new_version_desc"; //!< 该升级版本的相关信息描述
	public static final String NEW_VERSION_FORCE 	= "new_version_force"; //!< 本次升级是否为强制升级
	public static final String NEW_VERSION_URL 		= "new_version_url"; //!< 请求到的最新的升级地址
	public static final String NEW_VERSION_MD5 		= "new_version_md5"; //!< md5
	public static final String NEW_VERSION_SIZE 	= "new_version_size"; //!< 升级包大小
	
	public static final String NEW_NEED_REDPOINT 	= "new_need_redpoint"; //!< 是否需要小红点
	public static final String NEW_NOTIFY_TIMES 	= "new_notify_times"; //!< 最新版本没有更新的通知次数
	public static final int NEW_NOTIFY_MAX_TIMES 		= 3; //!< 最多通知3次
	
	public static final String UPGRADE_CURRENT_VERSION 	= "upgrade_current_version"; //!< 请求升级的版本号	
	public static final String UPGRADE_TARGET_VERSION 	= "upgrade_target_version"; //!< 升级成功后的目标版本号
	public static final String UPGRADE_START_TIME 		= "upgrade_start_time"; //!< 每次升级的开始时间
	public static final String UPGRADE_ENTRANCE 		= "upgrade_entrance"; //!< 升级入口类型
	public static final String UPGRADE_FLAG 			= "upgrade_flag"; //!< 升级标志
	
	
	private SharedPreferences sp;
	public UpgradePreference(Context context) {
		// MODE_PRIVATE limits the file to this app, and every instance opens the same file
		// whichever of the app's contexts it is built from.
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
	
	public void clear() {
		// Removes every key in the file, including the notification count and the upgrade-attempt
		// keys, not only the version fields.
		sp.edit().clear().commit();
	}
	
	public boolean setValue(String key, int v) {
		// commit writes to disk synchronously and returns whether it succeeded, so a call on the
		// main thread blocks it for the write.
		return sp.edit().putInt(key, v).commit();
	}
	
	public int getValue(String key, int v) {
		// The second argument is returned when the key is absent. A key stored as a String makes
		// getInt throw ClassCastException, and getString fails the same way for an int key.
		return sp.getInt(key, v);
	}
	
	public boolean setValue(String key, String v) {
		return sp.edit().putString(key, v).commit();
	}
	
	public String getValue(String key, String v) {
		return sp.getString(key, v);
	}	
}

/*
 * Wraps a single SharedPreferences file named upgrade_info, opened in multi-process mode, behind a
 * lazily created singleton. The key constants name the stored values. Typed getValue and setValue
 * overloads read and write them, and every write commits synchronously and returns whether it
 * succeeded. The file is opened from the application context, so that context must exist before
 * the first getInstance call.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.video.QQLiveApplication;

/**
 * 升级信息的SharedPreferences存储
 */
public class UpgradePreference {
    /**
     * Every handle in this class, including the one reopened by getValueInNewSharedPreferences,
     * uses this file name.
     */
    private static final String SP_NAME = "upgrade_info";

    public static final String NEW_VERSION_NAME = "new_version_name";
    public static final String NEW_VERSION_BUILD = "new_version_build";
    public static final String NEW_VERSION_DESC = "new_version_desc";
    public static final String NEW_VERSION_FORCE = "new_version_force";
    public static final String NEW_VERSION_URL = "new_version_url";
    public static final String NEW_VERSION_MD5 = "new_version_md5";
    public static final String NEW_VERSION_SIZE = "new_version_size";
    public static final String NEW_VERSION_CODE = "new_version_code";

    public static final String UPGRADE_FLAG = "upgrade_flag";
    public static final String UPGRADE_CURRENT_VERSION = "upgrade_current_version";
    public static final String UPGRADE_TARGET_VERSION = "upgrade_target_version";

    public static final String NEW_NEED_REDPOINT = "new_need_redpoint";

    public static final String NEW_NOTIFY_TIMES = "new_notify_times";
    public static final String UPGRADE_START_TIME = "upgrade_start_time";
    public static final String UPGRADE_TERMINATE_APP = "upgrade_terminate_app";
    public static final String UPGRADE_ENTRANCE = "upgrade_entrance";

    // LOGIN START
    public static final String ACCOUNT_ACCESS_TOKEN = "account_access_token";
    public static final String ACCOUNT_USER_OPENID = "account_user_openid";
    // LOGIN END

    private SharedPreferences sp;

    /**
     * Assigned only inside getInstance under the class lock.
     */
    private static UpgradePreference instance;

    private UpgradePreference(){
        sp = QQLiveApplication.getAppContext().getSharedPreferences(
                SP_NAME, Context.MODE_MULTI_PROCESS);
    }


    /**
     *  单例
     * @return
     */
    public static UpgradePreference getInstance(){
        // The null check and the creation both happen under the class lock, so concurrent first
        // calls create only one instance.
        synchronized (UpgradePreference.class) {
            if (instance == null) {
                instance = new UpgradePreference();
            }
            return instance;
        }
    }

    public void clear(){
        // Removes every key in the file, including the flag, notify and login keys, not only the
        // version fields.
        sp.edit().clear().commit();
    }

    /**
     * Each getter returns defaultValue when the key is missing. Reading a key stored with another
     * type throws ClassCastException.
     */
    public int getValue(String key, int defaultValue){
        return sp.getInt(key, defaultValue);
    }

    public String getValue(String key, String defaultValue){
        return sp.getString(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue){
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Reopens the file before reading and keeps the new handle for all later calls, so in
     * multi-process mode values written by another process can be seen.
     */
    public int getValueInNewSharedPreferences(String key, int defaultValue){
        sp = QQLiveApplication.getAppContext().getSharedPreferences(SP_NAME,
                Context.MODE_MULTI_PROCESS);
        return getValue(key, defaultValue);
    }

    /**
     * commit writes on the calling thread and returns false if the write fails.
     */
    public boolean setValue(String key, int value){
        return sp.edit().putInt(key, value).commit();
    }

    public boolean setValue(String key, String value){
        return sp.edit().putString(key, value).commit();
    }

    public boolean setValue(String key, boolean value){
        return sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 通知升级的最大次数
     */
    public static final int NEW_NOTIFY_MAX_TIMES = 3;
}

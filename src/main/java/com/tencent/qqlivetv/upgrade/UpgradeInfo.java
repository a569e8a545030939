/*
 * Holds one remote upgrade description as public fields, with a static validity check and a method
 * that copies most fields into UpgradePreference. Nothing here parses or fills the fields; callers
 * set them.
 */
package com.tencent.qqlivetv.upgrade;

import android.text.TextUtils;

public class UpgradeInfo {

    /**
     * Valid only when info is non-null, url and md5 are non-empty and status is exactly 0. The
     * default status of -1 keeps a fresh instance invalid until status is set.
     */
    public static boolean isValid(UpgradeInfo info) {
        if (info == null || TextUtils.isEmpty(info.url) ||
                TextUtils.isEmpty(info.md5) ||
                info.status != 0) {
            return false;
        }
        return true;
    }

    /**
     * 封包名
     */
    public String build;

    /**
     * 版本号
     */
    public String versionName;

    /**
     * 构建号
     */
    public int versionCode;

    /**
     * 强制升级级别
     */
    public int force;

    /**
     * 升级介绍
     */
    public String description;

    /**
     * 状态 0：合法升级包
     */
    public int status = -1;

    /**
     * 升级包类型
     */
    public int type = 0;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 包MD5
     */
    public String md5;

    /**
     * 包大小
     */
    public int size;

    public String remark;

    /**
     * Writes versionName, versionCode, build, description, force, url, md5 and size, each with its
     * own commit, so a failure midway leaves the earlier keys written. status, type and remark are
     * not saved.
     */
    public void saveToPreference() {
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_NAME, this.versionName);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_CODE, this.versionCode);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_BUILD, this.build);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_DESC, this.description);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_FORCE, this.force);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_URL, this.url);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_MD5, this.md5);
        UpgradePreference.getInstance().setValue(UpgradePreference.NEW_VERSION_SIZE, this.size);
    }
}

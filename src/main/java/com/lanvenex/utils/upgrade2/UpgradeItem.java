/*
 * Holds one upgrade-check result in public fields and copies the eight version fields into the
 * upgrade_info preference store through UpgradePreference when save is called. The static
 * isValidData check accepts an item only with a zero return code and a non-empty download URL and
 * MD5.
 */
package com.lanvenex.utils.upgrade2;

import android.content.Context;
import android.text.TextUtils;

public class UpgradeItem {
	
	public int mRetCode;
	public String mRetMsg;
	public String mNewVersionName;
	public int mNewVersionCode;
	public String mNewVersionBuild;
	public String mNewVersionDesc;
	public int mNewVersionForce;
	public String mNewVersionUrl;
	public String mNewVersionMD5;
	public int mNewVersionSize;	
	
	private UpgradePreference mUpgradePreference = null;
	
	public UpgradeItem(Context context) {
		mUpgradePreference = new UpgradePreference(context);
	}
	
	/**
	 * 简单判断是否是有效的升级包
	 * 
	 * @param item 升级包
	 * @return 是否有效
	 */
	public static boolean isValidData(UpgradeItem item) {
		if (item == null) {
			return false;
		}
		// An item with URL and MD5 set but a non-zero mRetCode is rejected, and an empty string
		// counts the same as null for both fields.
		if (!TextUtils.isEmpty(item.mNewVersionUrl) && !TextUtils.isEmpty(item.mNewVersionMD5) && item.mRetCode == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each setValue commits on its own, so a failure midway leaves the earlier keys written, and
	 * the returned results are ignored. mRetCode and mRetMsg are never persisted.
	 */
	public void save() {
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_NAME, mNewVersionName);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_CODE, mNewVersionCode);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_BUILD, mNewVersionBuild);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_DESC, mNewVersionDesc);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_FORCE, mNewVersionForce);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_URL, mNewVersionUrl);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_MD5, mNewVersionMD5);
		mUpgradePreference.setValue(UpgradePreference.NEW_VERSION_SIZE, mNewVersionSize);
	}
}

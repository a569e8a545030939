/*
 * Builds java.util.Properties maps of report fields for status bar events. Item keys map to
 * numeric button codes and package names to short page names, both matched case-insensitively.
 * Unmatched or empty input gives an empty string rather than null. Properties is a Hashtable, so a
 * put with a null key or value throws NullPointerException, and getCustomProps replaces null
 * values for that reason.
 */
package com.lanvenex.statusbarbase.report;

import android.text.TextUtils;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;

import java.util.Properties;

public class CommonParams {
    private static final String PKGNAME_TVVIDEO = "com.lanvenex.tvvideo";
    private static final String PKGNAME_VIDEO= "com.lanvenex.video";
    private static final String PKGNAME_MUSIC = "com.lanvenex.music";
    private static final String PKGNAME_PHOTO = "com.lanvenex.photo";
    private static final String PKGNAME_GAME = "com.lanvenex.game";
    private static final String PKGNAME_APP = "com.lanvenex.app";
    private static final String PKGNAME_LAUNCHER = "com.lanvenex.launcher";
    private static final String PKGNAME_SETTING = "com.lanvenex.kksetting";
    private static final String PKGNAME_MEDIACENTER = "com.lanvenex.tvmediacenter";
    @SuppressWarnings("unused")
	private static final String PKGNAME_MSGCENTER = "com.lanvenex.message.center";
    @SuppressWarnings("unused")
	private static final String PKGNAME_AUTOUPGRADE = "com.lanvenex.autoupgrade";
    
    public static Properties getCommonProps() {
    	return new Properties();
    }
	
    /**
     * Copies each pair into a new map and puts "" in place of a null value; a null key still
     * throws. With no pairs the map is empty.
     */
    public static Properties getCustomProps(long time, KV... kvs) {
    	Properties ret = new Properties();
    	for (KV kv : kvs) {
    		ret.put(kv.getKey(), kv.getValue() != null ? kv.getValue() : "");
    	}
    	return ret;
    }
    
	private static String getIconBtnValue(String itemname) {
		//1表示搜索按钮 3表示消息展示 4表示消息中心 9表示广告 10表示VIP专区
		String ret = "";
		if (!TextUtils.isEmpty(itemname)) {
			if (itemname.equalsIgnoreCase(StatusBarItems.SEARCH.itemKey)) {
				ret += 1;
			} else if (itemname.equalsIgnoreCase(StatusBarItems.MSGSHOW.itemKey)) {
				ret += 3;
			} else if(itemname.equalsIgnoreCase(StatusBarItems.MESSAGE.itemKey)) {
				ret += 4;
			}
			else if(itemname.equalsIgnoreCase(StatusBarItems.ADVERTISEMENT.itemKey)){
				ret += 9;
			}
			else if(itemname.equalsIgnoreCase(StatusBarItems.VIPTAB.itemKey)){
				ret += 10;
			}
		}
		return ret;
	}

	public static Properties getIconProps(String itemname, String pkgname) {
		Properties ret = new Properties();
		// Both helpers return "" rather than null, so these puts never get a null value.
		ret.put("btn", getIconBtnValue(itemname));
		ret.put("pr", getPr(pkgname));
		return ret;
	}        

	public static Properties getMsgIconProps(String pkgname, int count) {
		Properties ret = new Properties();
		ret.put("pr", getPr(pkgname));
		// count is stored as an Integer object, not a string, so getProperty returns null for it;
		// read it with get.
		ret.put("count", count);
		return ret;
	}

	/**
	 * scope and msgid must be non-null, because Hashtable rejects null values.
	 */
	public static Properties getMsgShowProps(String pkgname, String scope, int type, String msgid) {
		Properties ret = new Properties();
		ret.put("pr", getPr(pkgname));
		ret.put("scope", scope);
		ret.put("type", type);
		ret.put("msgid", msgid);
		return ret;
	}
	
	/**
	 * Same fields as the four-argument overload but under msg_-prefixed keys, plus action and
	 * path. Every string argument must be non-null.
	 */
	public static Properties getMsgShowProps(String pkgname, String scope, int type, String msgid, String action, String path) {
		Properties ret = new Properties();
		ret.put("pr", getPr(pkgname));
		ret.put("msg_scope", scope);
		ret.put("msg_type", type);
		ret.put("msg_msgid", msgid);
		ret.put("msg_action", action);
		ret.put("msg_path", path);
		return ret;
	}
	
	private static String getPr(String pkgname) {
		// VIDEO MUSIC PHOTO APP GAME LAUNCHER SETTING MEDIACENTER
		String ret = "";
		if (!TextUtils.isEmpty(pkgname)) {
			if (pkgname.equalsIgnoreCase(PKGNAME_VIDEO) || 
					pkgname.equalsIgnoreCase(PKGNAME_TVVIDEO)) {
				ret = "VIDEO";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_MUSIC)) {
				ret = "MUSIC";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_PHOTO)) {
				ret = "PHOTO";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_GAME)) {
				ret = "GAME";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_APP)) {
				ret = "APP";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_LAUNCHER)) {
				ret = "LAUNCHER";
			} else if (pkgname.equalsIgnoreCase(PKGNAME_SETTING)) {
				ret = "SETTING";
			} 
			else if (pkgname.equalsIgnoreCase(PKGNAME_MEDIACENTER)) {
				ret = "MEDIACENTER";
			}
		}
		return ret;
	}
}

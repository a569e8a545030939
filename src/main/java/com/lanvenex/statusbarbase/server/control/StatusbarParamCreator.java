/*
 * Collects icon names without duplicates and joins them into one '&'-separated string. makeParams
 * splits such a string back into names. SuportIcons lists the names that the StatusbarParamUtils
 * getters pass to addItem.
 */
package com.lanvenex.statusbarbase.server.control;

import java.util.ArrayList;

public class StatusbarParamCreator {
	/*
	 * 支持的icon 
	 */
	public interface SuportIcons {
		public static final String LOGO = "logo";
		public static final String LOGO_TEST = "logo_test";
		public static final String TIME = "time";
		public static final String WEATHER = "weather";
		public static final String WIFI = "wifi";
		public static final String DISK = "disk";
		public static final String BLUETOOTH = "bluetooth";
		public static final String MESSAGE = "message";
		public static final String MESSAGE_BROADCAST="msgshow";
		public static final String SEARCH = "search";
		public static final String VCOIN = "vcoin";
		public static final String VIP_TAB = "viptab";
		public static final String ADVERTISEMENT = "advertisement";
	}
	
	/*
	 * 前缀分隔符
	 */
	private static String preFix = "&";
	
	/**
	 * Insertion order matters, because toParamString emits the items back to front.
	 */
	private ArrayList<String> mIconList = null;
	
	public StatusbarParamCreator(){
		mIconList = new ArrayList<String>();
	}
	
	/*
	 * 通过分割匹配选取， 如："logo&time","logo","time"
	 */
	public static String[] makeParams(String paramsStr){
		// The split pattern "&" has no regex meaning. Trailing empty pieces are dropped, so
		// "logo&" gives one item, and a null argument throws.
		return paramsStr.split(preFix);
	}
	
	/*
	 * 增加参数选取项
	 */
	public void addItem(String item){
		// Duplicates are skipped, so adding "time" twice still yields a single "time".
		if(mIconList.contains(item)){
			return;
		}
		mIconList.add(item);
	}
	
	/*
	 * 转换为系统参数
	 */
	public String toParamString(){
		String params = "";
		int size = mIconList.size();
		// Walks from the last added item to the first. Adding logo, then time, then search gives
		// "search&time&logo". An empty list returns "".
		for(int i = size -1; i >= 0; i--){
			params += mIconList.get(i);
			// i != 0 already implies size is at least 2, so no separator follows the final item,
			// the first one added.
			if(i!= 0 && size > 1){
				params += preFix;
			}
		}
		return params;
	}
}

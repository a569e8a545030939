/*
 * Parses a launch Intent for an action name, key-value attributes and a pull-from source. The
 * pull-from value and the jump flag live in static fields shared by every instance and read
 * through static getters. parse accepts a data URI "scheme:rest?key=value&..." whose scheme
 * matches proto. When the URI is missing or malformed, parse falls back to parseIntent, which
 * reads the "pull_from" extra. setPullFromToJNI pushes the current static pair to native code
 * through TVCommonNDKHelper.
 */
package com.lanvenex.utils.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.tvapp.easyndk.TVCommonNDKHelper;
import com.lanvenex.utils.log.TVCommonLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class JumpAction {
	
	private String TAG = "JumpAction";
	/**
	 * "10000" is the pull-from value before any parse and after clear; setPullFrom never
	 * overwrites it with an empty string.
	 */
	private static String mPullFrom = "10000";
	private static boolean mJumpOther = false;
	public static final String ATTR_PULLFROM = "pull_from";
	public static final String KEY_PULLFROM = "pull_from";
	public static final String ACTION = "action";
	private static final int PARAMS = 1;
	private static final int URL = 0;
	public String action_name = "0";
	public String version;
	public String channel_id;
	public String proto_name;
	private HashMap<String, String> attrs = new HashMap<String, String>();
	
	public JumpAction(Activity activity){
	}
	
	/**
	 * Resets the static pull-from and jump state for all users, not just this instance's action
	 * and attributes.
	 */
	public void clear(){
		mPullFrom = "10000";
		mJumpOther = false;
		action_name = "";
		attrs.clear();
	}
	
	public void putAttribute(String name, String value){
		attrs.put(name, value);
	}
	
	public void doAction(){
		
	}
	
	public boolean parse(Intent intent, String proto){
		if(intent == null){
			TVCommonLog.d(TAG, "intent is null");
			return false;
		}
		String jumpString = intent.getDataString();
		if(TextUtils.isEmpty(jumpString)){
			TVCommonLog.d(TAG, "jumpString is null");
			return parseIntent(intent);
		}
		String[] params = jumpString.split("\\?");
		if(params.length != 2){
			for(int i = 0; i < params.length; i++){
				TVCommonLog.d(TAG, "body is null." + "i=" + i + ",body=" + params[i]);
			}
			TVCommonLog.d(TAG, "body is null");
			return parseIntent(intent);
		}
		
		String schemename = params[URL];
		String body = params[PARAMS];
		
		params = schemename.split(":");
		if(params.length != 2){
			TVCommonLog.d(TAG, "proto is null");
			return parseIntent(intent);
		}
		
		schemename = params[URL];
		if(TextUtils.isEmpty(schemename) || (!schemename.equalsIgnoreCase(proto))){
			TVCommonLog.d(TAG, "schemename is error");
			return parseIntent(intent);
		}
		
		// get action and attr
		params = body.split("&");
		for(int i = 0; i < params.length; i++){
			if(TextUtils.isEmpty(params[i])){
				continue;
			}
			int p = params[i].indexOf("=");
			// p > 0 rejects an empty key such as "=x"; pairs without "=" and pairs with an empty
			// value like "k=" are skipped.
			if(p > 0 && p < params[i].length()){
				String key = params[i].substring(0, p);
				String value = params[i].substring(p+ 1, params[i].length());
				TVCommonLog.d(TAG, "parse:key="+key + ",value=" + value);
				if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
					try {
						// If decoding fails, the raw value is kept.
						value = URLDecoder.decode(value, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

					if (key.equalsIgnoreCase(ACTION)) {
						action_name = value;
					} else {
						putAttribute(key, value);
					}
				}
			}
		}
		
		// In the example, action_name becomes "2" and pull-from "abc". Without a pull_from
		// attribute the stored value stays unchanged, yet parse still returns true.
		String pullfrom = this.getAttribute(ATTR_PULLFROM);
		setPullFrom(pullfrom);
		
		return true;
	}
	
	private boolean parseIntent(Intent intent){
		if (null != intent) {
			String pullfrom = intent.getStringExtra(KEY_PULLFROM);
			if (!TextUtils.isEmpty(pullfrom)) { 
				setPullFrom(pullfrom);
				TVCommonLog.d(TAG, "parseIntent.pullfrom="+pullfrom);
				return true;
			}
		}
		return false;
	}

	public String getAttribute(String name){
		String result = "";
		
		if(attrs.containsKey(name)){
			result = attrs.get(name);
		}
		
		return result;
	}
	
	public void setJumpOther(boolean isJump){
		TVCommonLog.d(TAG,"setJumpOther.isJump="+isJump);
		mJumpOther = isJump;
	}

	private void setPullFrom(String pullfrom){
		if (!TextUtils.isEmpty(pullfrom)) { 
			mPullFrom = pullfrom;
		}
		
	}
	
	public static boolean isJumpOther(){
		return mJumpOther;
	}
	public void setPullFromToJNI(){
		try {
			TVCommonNDKHelper.setPullFrom(JumpAction.mPullFrom,JumpAction.mJumpOther);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getPullFrom(){
		return mPullFrom;
	}
}

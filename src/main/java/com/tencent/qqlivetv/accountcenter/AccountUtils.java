/*
 * Supports the account classes with three kinds of help. When the class loads it pulls in the
 * native library that backs the native init and uninit methods. It checks whether any activity
 * handles the account login action. It also converts AccountInfo lists to and from a JSON object
 * of the form {"list":[...]}. AccountCenterProxy.getAccountList depends on jsonToList to parse the
 * string the service returns, so both directions must keep the same key names.
 */
package com.tencent.qqlivetv.accountcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtils {
    
	private static final String TAG = "AccountUtils";
	
	/**
	 * Both Exception and Error are caught, so a missing library (an UnsatisfiedLinkError) does not
	 * stop the class from loading. Only the native methods then fail, at the moment they are
	 * called.
	 */
	static
	{
		try {
			System.loadLibrary("tvaccount"); 
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * These keys are shared by listTojson and jsonToList; renaming one breaks the round trip.
	 */
	private static final String JSON_KEY_LIST = "list";
	private static final String JSON_KEY_APP_NAME = "app_name";
	private static final String JSON_KEY_EXPIRED = "expired";
	private static final String JSON_KEY_OPEN_ID = "open_id";
	private static final String JSON_KEY_ACCESS_TOKEN = "access_token";
	private static final String JSON_KEY_NICK = "nick";
	private static final String JSON_KEY_LOGO = "logo";
	private static final String JSON_KEY_THD_ACCOUNT_ID = "thd_account_id";
	private static final String JSON_KEY_THD_ACCOUNT_NAME = "thd_account_name";
	private static final String JSON_KEY_MD5 = "md5";
	private static final String JSON_KEY_TIMESTAMP = "timestamp";
	
	private static List<ResolveInfo> getAppsForIntent(Context context,
			Intent intent) {
		PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT for the action.
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : activities) {
			Log.i(TAG, "resolve info:"+resolveInfo.activityInfo.packageName);
		}
		return activities;
	}
	
	/**
	 * Returns false for a null context, and true when at least one activity matches the action.
	 */
	public static boolean hasAccountCenter(Context context) {
		boolean hasDetailActivity = false;
		if (null != context) {
			Intent intent = new Intent();
			intent.setAction("com.tencent.qqlivetv.action.ACCOUNT_LOGIN");
			hasDetailActivity = hasAppsStartIntent(context, intent);
		}
		return hasDetailActivity;
	}
	
	private static boolean hasAppsStartIntent(Context context, Intent intent) {
		boolean hasApps = false;
		List<ResolveInfo> info = getAppsForIntent(context, intent);
		if (null != info && info.size() > 0) {
			hasApps = true;
		}
		return hasApps;
	}
    
	public native static String init(String strPkgName, String strAppKey);
	public native static String uninit(String strPkgName, String strAppKey);
	
	/**
	 * Returns "" for a null or empty list. A record whose put throws is left out, so three records
	 * with one failure give a list of two. JSONObject.put with a null value drops the key, so a
	 * null nick is missing from the JSON and reads back as "".
	 */
	public static String listTojson(ArrayList<AccountInfo> list){
		String json = "";
		
		if(list != null && list.size() > 0){
        	JSONObject jObject = new JSONObject();
        	JSONArray jArray = new JSONArray();
        	
        	for(AccountInfo ai : list){
	            JSONObject obj = new JSONObject();
	            boolean exceptionCaught = false;
	            
	            try{
	            	obj.put(JSON_KEY_APP_NAME, ai.appName);
	            	obj.put(JSON_KEY_NICK, ai.nick);
	            	obj.put(JSON_KEY_LOGO, ai.logo);
	            	obj.put(JSON_KEY_OPEN_ID, ai.openId);
	            	obj.put(JSON_KEY_ACCESS_TOKEN, ai.accessToken);
	            	obj.put(JSON_KEY_EXPIRED, ai.isExpired);
	            	obj.put(JSON_KEY_THD_ACCOUNT_NAME, ai.thirdAccountName);
	            	obj.put(JSON_KEY_THD_ACCOUNT_ID, ai.thirdAccountId);
	            	obj.put(JSON_KEY_MD5, ai.md5);
	            	obj.put(JSON_KEY_TIMESTAMP, ai.timestamp);

			    } catch (JSONException e) {
			    	exceptionCaught = true;
			        e.printStackTrace();
			    }

			    if(!exceptionCaught){
			    	jArray.put(obj);
			    }
			}
        	
            try{
            	jObject.put(JSON_KEY_LIST, jArray);
            	json = jObject.toString();
            }catch (JSONException e) {
            	e.printStackTrace();
            }
		}
		
		// the json holds access tokens, so only its length is logged
		Log.i(TAG, "listTojson: json length = "+json.length());
		
		return json;
	}
	
	/*
	 * {"list":[]} 
	 * 	list:账户信息列表，应该是一个JSON Array，每个是一项 AccountInfo
		    app_name:账户所属应用的包名
		    open_id:账户的open id
		    access_token:账户的access token
		    expired:账户是否过期
		    thd_account_name:第三方登陆账户名
		    thd_account_id:第三方登陆账户id
		    logo:账户头像
		    nick:账户昵称
		    md5:账户信息md5
		    timestamp:登陆时间
	 * */
	public static ArrayList<AccountInfo> jsonToList(String json){
		// Stays null unless a "list" array is found. For example, null, "" or "{}" give null,
		// while {"list":[]} gives an empty list.
		ArrayList<AccountInfo> list = null;
		
		if(!TextUtils.isEmpty(json)){
			try{
				JSONObject jObject = new JSONObject(json);
		        JSONArray jArray = jObject.optJSONArray(JSON_KEY_LIST);
				
		        if(jArray != null){
		            int length = jArray.length();
		            list = new ArrayList<AccountInfo>(length);
		            
		            for(int i = 0; i < length; i++){
		            	// getJSONObject throws if an element is not an object. The catch below
		            	// then returns the records parsed before it.
		            	JSONObject obj = jArray.getJSONObject(i);
		            	if(obj != null){
		            		AccountInfo ai = new AccountInfo();
		            		// A missing key reads as "" for strings, false for expired and 0 for
		            		// timestamp.
		            		ai.appName = obj.optString(JSON_KEY_APP_NAME);
		            		ai.nick = obj.optString(JSON_KEY_NICK);
		            		ai.logo = obj.optString(JSON_KEY_LOGO);
		            		ai.openId = obj.optString(JSON_KEY_OPEN_ID);
		            		ai.accessToken = obj.optString(JSON_KEY_ACCESS_TOKEN);
		            		ai.isExpired = obj.optBoolean(JSON_KEY_EXPIRED);
		            		ai.thirdAccountName = obj.optString(JSON_KEY_THD_ACCOUNT_NAME);
		            		ai.thirdAccountId = obj.optString(JSON_KEY_THD_ACCOUNT_ID);
		            		ai.timestamp = obj.optLong(JSON_KEY_TIMESTAMP);
		            		ai.md5 = obj.optString(JSON_KEY_MD5);
		            		
		            		list.add(ai);
		            	}
		            }
		        }
			} catch(JSONException e){
				Log.e(TAG, "parse TCP config catch JOSNException: "+e.toString());
			}
		}
		
		Log.i(TAG, "jsonToList: size = "+(list != null ? list.size() : 0));
		
		return list;
	}
}

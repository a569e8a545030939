/*
 * Wraps calls to native code as JSON strings and passes them to the native CPPNativeCallHandler.
 * SendMessageWithParameters builds the envelope with the target method name and its parameter
 * object. setPullFrom fills that parameter object with a ticket, type TYPE_PULLFROM, and the
 * pull-from value and jump flag.
 */
package com.lanvenex.tvapp.easyndk;

import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TVCommonNDKHelper {
	private static final String TAG = "TVCommonNDKHelper";
	private static String __CALLED_METHOD__ = "calling_method_name";
	private static String __CALLED_METHOD_PARAMS__ = "calling_method_params";
	
	public static final int TYPE_PULLFROM = 1;
	public static int cppticket = 0;
	
	public TVCommonNDKHelper() {
			
	}
	
	private static native void CPPNativeCallHandler(String param);
	
	public static void SendMessageWithParameters(String calledMethod, JSONObject params)
	{
		JSONObject json = new JSONObject();
		try {
			json.put(__CALLED_METHOD__, calledMethod);
			json.put(__CALLED_METHOD_PARAMS__, params);
			// Any exception while building or sending is logged and dropped, so the caller gets no
			// failure signal.
			CPPNativeCallHandler(json.toString());

		} catch (Exception e) {
			TVCommonLog.e(TAG, "SendMessageWithParameters.exception."+e.toString());
		}
	}
	
	public static void setPullFrom(String pullfrom,boolean isjump){
		TVCommonLog.d(TAG, "setPullFrom.="+pullfrom);
		try {
			JSONObject jsonObject = new JSONObject();
			// The shared counter is bumped before use, so the first message carries ticket 1 and
			// each later call one more, across all callers.
			cppticket+=1;
			jsonObject.put("ticket",cppticket);
			jsonObject.put("type",TYPE_PULLFROM); 
			JSONObject data = new JSONObject();
			data.put("pullfrom", pullfrom);
			data.put("jump", isjump);
			jsonObject.put("data", data);
			SendMessageWithParameters("TvCommonJni::onResponseFromJava",jsonObject);
		} catch (JSONException e) {
			TVCommonLog.e(TAG, "setPullFrom.exception="+e.toString());
		}
	
	}
}

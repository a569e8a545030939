package com.tencent.qqlive.easyndk;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The engine's calls into Java: the engine sends {"calling_method_name": name,
 * "calling_method_params": {...}} and the receiver's public method of that name runs, with the
 * parameters if it takes a JSONObject, else with none.
 */
public class AndroidNDKHelper {
	private static final String TAG = "AndroidNDKHelper";
	private static final String __CALLED_METHOD__ = "calling_method_name";
	private static final String __CALLED_METHOD_PARAMS__ = "calling_method_params";

	private static Object sReceiver = null;

	public static void SetNDKReciever(Object receiver) {
		sReceiver = receiver;
	}

	/**
	 * Called by the engine. A message without a receiver, a method name or a matching method is
	 * only logged.
	 */
	public static void ReceiveCppMessage(String message) {
		try {
			JSONObject json = new JSONObject(message);
			String name = json.optString(__CALLED_METHOD__);
			JSONObject params = json.optJSONObject(__CALLED_METHOD_PARAMS__);
			if (sReceiver == null || TextUtils.isEmpty(name)) {
				TVCommonLog.e(TAG, "ReceiveCppMessage: no receiver or method, " + message);
				return;
			}
			Method method;
			try {
				method = sReceiver.getClass().getMethod(name, JSONObject.class);
				method.invoke(sReceiver, params);
			} catch (NoSuchMethodException e) {
				method = sReceiver.getClass().getMethod(name);
				method.invoke(sReceiver);
			}
		} catch (Exception e) {
			TVCommonLog.e(TAG, "ReceiveCppMessage " + message + " failed: " + (e.getCause() != null ? e.getCause() : e));
		}
	}
}

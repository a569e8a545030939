/*
 * Serves as an abstract Volley request base for CGI calls. Its main constructor applies a fixed
 * retry policy and a common cookie, and subclasses supply the URL, the parsing, the cookie text
 * and the quality report sink. AppEngine.get sets the URL and listeners; deliverResponse then
 * forwards each parsed result to the listener. The return code kept in mReturnCode is written by
 * parseReturnCode during parsing and read both by AppEngine's error path and by doCgiReport.
 * doCgiReport turns each response or error into one reportCgiAccessQuality call, mapping errors to
 * codes in the same way AppEngine does.
 */
package com.tencent.qqlive.core;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.UnknownHostError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.constants.NetConstants;
import com.tencent.qqlive.constants.NetConstants.HttpErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestHandler <T> extends Request<T>{
	
	private Response.Listener<T> mListener;
	private int mCgiId;
	/**
	 * The main constructor gives every request a 3000 ms timeout, up to three retries and a
	 * backoff multiplier of 1.0.
	 */
	private static final int REQUEST_TIMEOUT_MS = 3 * 1000;
	private static final int REQUEST_MAX_RETRIES = 3;
	private static final float REQUEST_BACKOFF_MULT = 1.0f;
	
	/**
	 * Defaults to PLATFORM.TV (10) unless a subclass calls setPlatform.
	 */
	private int mPlatform = NetConstants.PLATFORM.TV;
	
	/**
	 * Stays 0 until parseReturnCode finds a "returncode" field or a decode failure sets an error
	 * code.
	 */
	protected int mReturnCode = 0;
	protected String mReturnMsg = "";
	protected int mOptype = 0;
	protected int mMarkRequestMode;
	
	/**
	 * This constructor skips the retry policy and cookie setup below and leaves mListener null.
	 */
	public BaseRequestHandler(int method, String url, int flag,
			Response.ErrorListener listener) {
		super(method, url, flag, listener);
	}
	
	public BaseRequestHandler() {
		this(null, null);
	}
	
	public BaseRequestHandler(Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Method 0 is Volley's GET; the URL stays null until AppEngine.get calls setUrl.
		super(0, null, 1, errorListener);
		mListener = listener;
		
		int timeoutMs = REQUEST_TIMEOUT_MS;
		int maxNumRetries = REQUEST_MAX_RETRIES;
		float backoffMult = REQUEST_BACKOFF_MULT;
		setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxNumRetries, backoffMult));
		
		//设置CGI统一的Cookies
		String cookie = getCommonCookie();
		setCookie(cookie);
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
	}
	
	@Override
	protected void deliverResponse(T response, boolean isCacheSucc) {
		// Uses the listener installed through setListener; AppEngine.get sets it before queueing.
		mListener.onResponse(response,isCacheSucc);
	}
	
	/**
	 * Lets same-package code such as AppEngine's cache path end a request through the protected
	 * Request.finish.
	 */
	protected void finishCacheRequest(String marker){
		super.finish(marker);
	}
	

	protected int getCgiId() {
		return mCgiId;
	}

	public abstract String getCommonCookie();

	public int getMarkRequestMode() {
		return mMarkRequestMode;
	}

	protected int getPlatform() {
		return mPlatform;
	}

	@Override
	public Priority getPriority() {
		// Every request in this hierarchy asks the queue for top priority.
		return Priority.IMMEDIATE;
	}
	
	protected String getQAS() {
		// mOptype 0 yields "Q-AS=IS_AUTO%3D1" (with %3D being an encoded "="), and any other value
		// yields the same string ending in 2.
		return "Q-AS=IS_AUTO%3D" + (mOptype == 0 ? "1" : "2");
	}
	

	public abstract String getRequstName();

	public void handleParseResult(T response) {}

	protected abstract String makeRequestUrl();

	@Override
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	/**
	 * A null or empty body leaves both fields unchanged, and so does a JSON object without the
	 * keys; e.g. {"returncode":-1,"returnmsg":"busy"} sets -1 and "busy", while malformed JSON
	 * sets RETURNCODE_DECODE_FAILED (0x10001).
	 */
	protected void parseReturnCode(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject jsonObj = new JSONObject(response);
				if(jsonObj != null && jsonObj.has("returncode")) {
					mReturnCode = jsonObj.optInt("returncode");
				}
				
				if (jsonObj != null && jsonObj.has("returnmsg")) {
					mReturnMsg = jsonObj.optString("returnmsg");
				}
			}
		} catch (JSONException e) {
			VolleyLog.e("RequestHandler", "parse return code error: " + e);
			e.printStackTrace();
			mReturnCode = NetConstants.CGIErrorCode.RETURNCODE_DECODE_FAILED;
		}
	}

	private void reportNetworkResp(NetworkResponse response) {
		if(response == null) return;
		
		int httpErrorCode = 0;
		int byteLen = 0;
		int networkTime = 0;
		int deliverTime = 0;
		int delay = 0;
		
		// delay carries the retry count and retry flags whether any retry happened, e.g. after two
		// retries delay is 2 and retry is 1.
		if(getRetryPolicy() != null) {
			delay = getRetryPolicy().getCurrentRetryCount();
		}
		
		int retry = delay > 0 ? 1 : 0;
		httpErrorCode = response.statusCode;
		if(response.data != null) {
			byteLen = response.data.length;
		}
		// Connect and transfer times are narrowed from long to int.
		networkTime = (int)response.connectTimeCast;
		deliverTime = (int)response.transferTimeCast;
		
		// The IP and protocol are empty strings, the sample rate is fixed at 100 and the priority
		// at 0.
		reportCgiAccessQuality(getUrl(), "", httpErrorCode, mReturnCode, byteLen, networkTime,
				deliverTime, mOptype, "", 100, retry, delay, 0);
	}
	
	/**
	 * Without a response there is no body or timing, so only the client-side code and the retry
	 * data are reported.
	 */
	private void reportNoNetworkResp(int errorCode) {
		int httpErrorCode = 0;
		int byteLen = 0;
		int networkTime = 0;
		int deliverTime = 0;
		int delay = 0;
		
		if(getRetryPolicy() != null) {
			delay = getRetryPolicy().getCurrentRetryCount();
		}
		
		int retry = delay > 0 ? 1 : 0;
		httpErrorCode = errorCode;
		
		reportCgiAccessQuality(getUrl(), "", httpErrorCode, mReturnCode, byteLen, networkTime,
				deliverTime, mOptype, "", 100, retry, delay, 0);
	}
	
	public abstract void reportCgiAccessQuality(String cgiName,
			String ip, int errorCode, int retCode, int byteLen,
			int networkTime, int deliverTime, int optype, String protocol,
			int sampleRate, int retry, int delay, int priority);
	
	protected void setCgiId(int cgiId) {
		this.mCgiId = cgiId;
	}

	@Override
	public void setErrorListener(Response.ErrorListener errorListener) {
		super.setErrorListener(errorListener);
	}

	public void setListener(Response.Listener<T> listener) {
		this.mListener = listener;
	}

	public void setRequestMode(int markRequestMode) {
		this.mMarkRequestMode = markRequestMode;
	}
	protected void setPlatform(int platform) {
		this.mPlatform = platform;
	}

	@Override
	protected void doCgiReport(NetworkResponse response,
			VolleyError error) {
		if(response != null) {
			reportNetworkResp(response);
		} else if(error != null) {
			if(error.networkResponse != null) {
				reportNetworkResp(error.networkResponse);
			} else if(error instanceof TimeoutError) {
				reportNoNetworkResp(HttpErrorCode.HTTP_TIMEOUT);
			} else if(error instanceof UnknownHostError) {
				reportNoNetworkResp(HttpErrorCode.HTTP_HOST_UNKNOWN);
			} else if(error instanceof NoConnectionError) {
				reportNoNetworkResp(HttpErrorCode.HTTP_NOCONNECT);
			} else if(((Object) error) instanceof RuntimeException) {
				reportNoNetworkResp(HttpErrorCode.HTTP_INVALID_URL);
			} else {
				reportNoNetworkResp(HttpErrorCode.HTTP_UNKNOWN);
			}
		}
	}

	@Override
	public APPCacheType getCacheType() {
		// AppEngine only supports cgi cache.
		return APPCacheType.CGI;
	}
}

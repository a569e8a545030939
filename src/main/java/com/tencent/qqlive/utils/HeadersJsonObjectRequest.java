/*
 * Volley JSON request that sends fixed JSON Accept and Content-Type headers. It logs under the
 * FeedbackUtils tag whenever Volley asks for headers or parameters.
 */
package com.tencent.qqlive.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvenex.utils.log.TVCommonLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class HeadersJsonObjectRequest extends JsonObjectRequest
{
	HeadersJsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener)
	{
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders()
	{
		// A fresh map is built on each call and holds only these two headers, with nothing from
		// the superclass merged in.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json; charset=UTF-8");
		TVCommonLog.i(FeedbackUtils.TAG, "getHeaders");
		return headers;
	}

	@Override
	protected Map<String, String> getParams()
			throws AuthFailureError
	{
	    TVCommonLog.i(FeedbackUtils.TAG,"getParams");
		return super.getParams();
	}
}

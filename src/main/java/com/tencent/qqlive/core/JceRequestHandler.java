/*
 * Serves as a base for requests whose response body is JCE-encoded bytes. parseNetworkResponse
 * passes the raw body to the subclass's parseJce; a non-null result goes through handleParseResult
 * and is wrapped with Volley cache headers, while null becomes a ParseError. parseReturnCode is
 * not called on this path, so mReturnCode keeps its prior value.
 */
package com.tencent.qqlive.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.qq.taf.jce.JceDecodeException;

public abstract class JceRequestHandler <T> extends BaseRequestHandler<T> {
	public JceRequestHandler(Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(listener, errorListener);
	}

	public JceRequestHandler() {
		this(null, null);
	}
	
	private Response<T> jceResponceParse(NetworkResponse response) {
		
		T parsed;
		// A JceDecodeException from parseJce is not caught here, so it propagates out of
		// parseNetworkResponse.
		parsed = parseJce(response.data);
		
		if(parsed != null) {
			handleParseResult(parsed);
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		} 
		VolleyLog.e("parseNetworkResponse response.data==null, the url=%s", getUrl());
		return Response.error(new ParseError(response));
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return jceResponceParse(response);
	}
	
	public abstract T parseJce(byte[] data) throws JceDecodeException ;
}

/*
 * Serves as a base for requests whose response body is JSON text. The bytes are decoded with the
 * charset from the response headers and passed through the subclass's escapeQZOutputJson.
 * parseReturnCode then records the server's return code and message, and the subclass's parse
 * builds the result. A non-null result is passed to handleParseResult and wrapped with cache
 * headers. A null result, an encoding or JSON error, or running out of memory all become a
 * ParseError; the exceptions also set mReturnCode to a CGIErrorCode.
 */
package com.tencent.qqlive.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tencent.qqlive.constants.NetConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class RequestHandler <T> extends BaseRequestHandler<T> {
	
	public RequestHandler(Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(listener, errorListener);
	}

	public RequestHandler() {
		this(null, null);
	}
	
	private Response<T> jsonResponseParse(NetworkResponse response) {
		try {
			// The charset comes from HttpHeaderParser reading the response headers.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			json = escapeQZOutputJson(json);
			// Runs before parse, so the server code is recorded even if parse later returns null
			// or throws.
			parseReturnCode(json);
			
			T parsed;
			parsed = parse(json);
			
			if(parsed != null) {
				handleParseResult(parsed);
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			} 
			VolleyLog.e("parseNetworkResponse responseString==null, the url=%s", getUrl());
			return Response.error(new ParseError(response));
        } catch (UnsupportedEncodingException e) {
        	VolleyLog.e(e, "parseNetworkResponse UnsupportedEncodingException, the url=%s", getUrl());
        	mReturnCode = NetConstants.CGIErrorCode.RETURNCODE_DECODE_FAILED;
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
        	VolleyLog.e(e, "parseNetworkResponse JSONException, the url=%s", getUrl());
        	mReturnCode = NetConstants.CGIErrorCode.RETURNCODE_DECODE_FAILED;
            return Response.error(new ParseError(e));
        } catch (OutOfMemoryError e) {
            VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
            mReturnCode = NetConstants.CGIErrorCode.RETURNCODE_DECODE_OOM;
            return Response.error(new ParseError(e));
        }
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return jsonResponseParse(response);
	}
	
	public abstract String escapeQZOutputJson(String json);
	
	public abstract T parse(String json) throws JSONException;
}

/*
 * Submits CGI requests to a Volley RequestQueue and adapts their outcomes for callers. get must
 * run on the main thread: it builds the request URL, installs listeners that forward success to an
 * AppResponseHandler, and turns each failure into a RespErrorData. sendCacheRequest instead checks
 * the queue's cache on a dedicated background thread and delivers a cached result directly,
 * falling back to the normal queue on a miss. Both paths share the same RequestQueue and its
 * cache.
 */
package com.tencent.qqlive.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.UnknownHostError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.tencent.qqlive.constants.NetConstants.HttpErrorCode;

public class AppEngine {

	private static final String TAG = "AppEngine";
	
	private final RequestQueue mRequestQueue;
    private HandlerThread mCacheThread;
    private Handler mCacheHandler;
    
    public AppEngine(RequestQueue requestQueue){
    	mRequestQueue = requestQueue;
    	// The thread must be started before getLooper is called; its handler then runs all of the
    	// cache lookups and parsing for sendCacheRequest off the main thread.
    	mCacheThread = new HandlerThread("CACHE_HIT");
    	mCacheThread.start();
    	mCacheHandler = new Handler(mCacheThread.getLooper());
    }
	
    /**
     * All AppEngine requests must take place on the main thread.
     */
	private void throwIfNotOnMainThread() {
		if(Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("feedLoader must be invoked from the main thread.");
		}
	}
	
	public <T> void get(final BaseRequestHandler<T> requestHandler, final AppResponseHandler<T> responseHandler){
		throwIfNotOnMainThread();
		
		// A null handler drops the call silently, but only after the main-thread check has passed.
		if(requestHandler == null || responseHandler == null) return;
		
		// The URL is built once, stored on the request and captured for the error log and for
		// RespErrorData.reqUrl.
		final String requetUrl = requestHandler.makeRequestUrl();
		requestHandler.setUrl(requetUrl);
		requestHandler.setListener(new Response.Listener<T>() {
			@Override
			public void onResponse(T response,boolean isCacheSuc) {
				responseHandler.onSuccess(response,isCacheSuc);
			}
		});
		
		requestHandler.setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.e(TAG, error.getClass().getName() + ":" + requetUrl + ":" + requestHandler.getRequstName() + ":" + error.toString());
				RespErrorData errData = new RespErrorData();
				// Holds whatever parseReturnCode stored during parsing, or 0 if the body was never
				// parsed.
				errData.bizCode = requestHandler.mReturnCode;
				errData.reqUrl = requetUrl;
				errData.errMsg = error.getMessage();
				
				// An HTTP status takes precedence over the error class, so a 404 reply gives
				// errCode 404 while a timeout with no reply gives HTTP_TIMEOUT (2).
				if(error.networkResponse != null) {
		        	VolleyLog.e(TAG, "error.networkResponse=" + error.networkResponse.statusCode);
		        	errData.errCode = error.networkResponse.statusCode;
		        } else if(error instanceof TimeoutError) {
		        	errData.errCode = HttpErrorCode.HTTP_TIMEOUT;
		        } else if(error instanceof UnknownHostError) {
		        	errData.errCode = HttpErrorCode.HTTP_HOST_UNKNOWN;
		        } else if(error instanceof NoConnectionError) {
		        	errData.errCode = HttpErrorCode.HTTP_NOCONNECT;
		        } else if(((Object) error) instanceof RuntimeException) {
		        	errData.errCode = HttpErrorCode.HTTP_INVALID_URL;
		        }else {
		        	VolleyLog.e(TAG, "errorCode=0, no networtrResponse!");
		        	errData.errCode = HttpErrorCode.HTTP_UNKNOWN;
		        }
				
				responseHandler.onFailure(errData);
			}
		});
		mRequestQueue.add(requestHandler);
	}
	
	
	public <T> void sendCacheRequest(final BaseRequestHandler<T> request){
		mCacheHandler.post(new Runnable() {
			
			@Override
			public void run() {
                // On a miss or an empty cache entry, the request goes through the normal queue,
                // where it will reach the network.
                final Cache.Entry entry =  mRequestQueue.getCache().get(request.getCacheKey());
                if (entry == null || entry.data == null || entry.data.length == 0) {
                	mRequestQueue.add(request);
                	return ;
                }
                
                request.markDelivered();
                request.addMarker("cache-hit");
                
                // Cached bytes go through the same parseNetworkResponse as a network reply, and
                // the result is delivered on the cache thread with the cache flag set to true.
                Response<T> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
                request.addMarker("cache-hit-parsed");
                request.deliverResponse(response.result,true);
				// Ends the request through Request.finish, since nothing in the queue dispatched
				// this cache-served request.
				request.finishCacheRequest("done");
				
			}
		});
	}

}

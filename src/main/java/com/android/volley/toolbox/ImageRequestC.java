/*
 * Fetches an image over GET and hands the raw bytes to a subclass decoder; a non-null result
 * becomes a success carrying a cache entry built from response headers, and null becomes a
 * ParseError. Subclasses only implement parseImage, while the base handler drives
 * parseNetworkResponse and deliverResponse. Each instance uses a 3000 ms timeout with two retries,
 * NORMAL priority, and the IMAGES cache type unless one is given.
 */
package com.android.volley.toolbox;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.qq.taf.jce.JceDecodeException;
import com.tencent.qqlive.constants.APPCacheType;
import com.tencent.qqlive.core.BaseRequestHandler;

/**
 * A request that loads image data and parses it into an object.
 */
public abstract class ImageRequestC<T> extends BaseRequestHandler<T> {

    /** Socket timeout in milliseconds */
    private static final int IMAGE_TIMEOUT_MS = 3000;
    /** Maximum number of retries */
    private static final int IMAGE_MAX_RETRIES = 2;
    /** Backoff multiplier */
    private static final float IMAGE_BACKOFF_MULT = 1f;

    private final Response.Listener<T> mListener;
    
    /**
     * Null means no explicit type, so getCacheType falls back to IMAGES.
     */
    private APPCacheType mCacheType = null;

    public ImageRequestC(String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, IMAGE_MAX_RETRIES, errorListener);
        // The first attempt waits 3000 ms, and up to two retries follow before the error listener
        // is reached.
        setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,
                IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        mListener = listener;
    }
    
    public ImageRequestC(String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener, APPCacheType cacheType) {
        super(Request.Method.GET, url, IMAGE_MAX_RETRIES, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(IMAGE_TIMEOUT_MS,
                IMAGE_MAX_RETRIES, IMAGE_BACKOFF_MULT));
        mListener = listener;
        mCacheType = cacheType;
    }

    /**
     * Returning null turns the response into a ParseError; a JceDecodeException is not caught by
     * doParse.
     */
    public abstract T parseImage(byte[] byteData) throws JceDecodeException;
    
    @Override
    public Request.Priority getPriority() {
        // Every image request gets the same priority, whatever the subclass.
        return Request.Priority.NORMAL;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return doParse(response);
    }

    private Response<T> doParse(NetworkResponse response) {
        T imageObj = parseImage(response.data);
        if (imageObj == null) {
            return Response.error(new ParseError());
        }
        return Response.success(imageObj, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response, boolean isCacheMode) {
        // The cache flag is passed straight through so the listener can tell cached data from
        // fresh data.
        mListener.onResponse(response, isCacheMode);
    }

    @Override
    public APPCacheType getCacheType() {
        if(mCacheType == null) {
            return APPCacheType.IMAGES;
        }
        return mCacheType;
    }

}

/*
 * The served volley 1.2.1's Request, written again with the members that this tree's own copy of
 * volley added and its requests call: a URL, method and error listener set after construction, a
 * cookie, a request mode, a cache type, delivery that says whether a result came from the cache,
 * and the quality report hook. The served queue, dispatchers and delivery run it unchanged.
 */
package com.android.volley;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.constants.APPCacheType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<T>> {
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** Supported request methods. */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    /** Priority values; requests are served from the highest to the lowest. */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /** Told by the queue when a network response arrives, so that waiting duplicates can use it. */
    interface NetworkRequestCompleteListener {
        void onResponseReceived(Request<?> request, Response<?> response);

        void onNoUsableResponseReceived(Request<?> request);
    }

    private int mMethod;
    private String mUrl;
    private final Object mLock = new Object();
    private Response.ErrorListener mErrorListener;
    private Integer mSequence;
    private RequestQueue mRequestQueue;
    private boolean mShouldCache = true;
    private boolean mCanceled;
    private boolean mResponseDelivered;
    private boolean mShouldRetryServerErrors;
    private boolean mShouldRetryConnectionErrors;
    private RetryPolicy mRetryPolicy;
    private Cache.Entry mCacheEntry;
    private Object mTag;
    private NetworkRequestCompleteListener mRequestCompleteListener;
    private String mCookie;

    public Request(String url, Response.ErrorListener listener) {
        this(Method.DEPRECATED_GET_OR_POST, url, listener);
    }

    public Request(int method, String url, Response.ErrorListener listener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy());
    }

    /** The flag is taken for the callers' sake; nothing reads it. */
    public Request(int method, String url, int flag, Response.ErrorListener listener) {
        this(method, url, listener);
    }

    public int getMethod() {
        return mMethod;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public Response.ErrorListener getErrorListener() {
        synchronized (mLock) {
            return mErrorListener;
        }
    }

    public void setErrorListener(Response.ErrorListener listener) {
        synchronized (mLock) {
            mErrorListener = listener;
        }
    }

    /**
     * Reads the host from the current URL on every call, so the tag follows setUrl; volley
     * computes the tag once, from the URL the constructor got, and returns that.
     */
    public int getTrafficStatsTag() {
        if (!TextUtils.isEmpty(mUrl)) {
            Uri uri = Uri.parse(mUrl);
            if (uri != null && uri.getHost() != null) {
                return uri.getHost().hashCode();
            }
        }
        return 0;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /**
     * Only logs a verbose line with the URL when VolleyLog.DEBUG is on, where volley adds the
     * marker with its thread id to the request's marker log.
     */
    public void addMarker(String tag) {
        if (VolleyLog.DEBUG) {
            VolleyLog.v("%s: %s", tag, mUrl);
        }
    }

    /** Tells the queue that this request is done. */
    protected void finish(String tag) {
        if (mRequestQueue != null) {
            mRequestQueue.finish(this);
        }
        addMarker(tag);
    }

    void sendEvent(int event) {
        if (mRequestQueue != null) {
            mRequestQueue.sendRequestEvent(this, event);
        }
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public final int getSequence() {
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCacheKey() {
        String url = getUrl();
        int method = getMethod();
        if (method == Method.GET || method == Method.DEPRECATED_GET_OR_POST) {
            return url;
        }
        return method + "-" + url;
    }

    public Request<?> setCacheEntry(Cache.Entry entry) {
        mCacheEntry = entry;
        return this;
    }

    public Cache.Entry getCacheEntry() {
        return mCacheEntry;
    }

    public void cancel() {
        synchronized (mLock) {
            mCanceled = true;
            mErrorListener = null;
        }
    }

    public boolean isCanceled() {
        synchronized (mLock) {
            return mCanceled;
        }
    }

    /** The cookie sent with this request, if any. */
    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    /**
     * Unlike volley's Request, which returns an empty map, this returns a new HashMap on each
     * call, with a Cookie header when a cookie was set.
     */
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mCookie)) {
            headers.put("Cookie", mCookie);
        }
        return headers;
    }

    /** Which disk cache keeps this request's responses. */
    public APPCacheType getCacheType() {
        return APPCacheType.CGI;
    }

    @Deprecated
    protected Map<String, String> getPostParams() throws AuthFailureError {
        return getParams();
    }

    @Deprecated
    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }

    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Deprecated
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    throw new IllegalArgumentException("Request#getParams() returned a null key or value");
                }
                encoded.append(URLEncoder.encode(e.getKey(), getParamsEncoding())).append('=')
                        .append(URLEncoder.encode(e.getValue(), getParamsEncoding())).append('&');
            }
            return encoded.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return mShouldCache;
    }

    public final Request<?> setShouldRetryServerErrors(boolean shouldRetryServerErrors) {
        mShouldRetryServerErrors = shouldRetryServerErrors;
        return this;
    }

    public final boolean shouldRetryServerErrors() {
        return mShouldRetryServerErrors;
    }

    public final Request<?> setShouldRetryConnectionErrors(boolean shouldRetryConnectionErrors) {
        mShouldRetryConnectionErrors = shouldRetryConnectionErrors;
        return this;
    }

    public final boolean shouldRetryConnectionErrors() {
        return mShouldRetryConnectionErrors;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final int getTimeoutMs() {
        return getRetryPolicy().getCurrentTimeout();
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void markDelivered() {
        synchronized (mLock) {
            mResponseDelivered = true;
        }
    }

    public boolean hasHadResponseDelivered() {
        synchronized (mLock) {
            return mResponseDelivered;
        }
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /** Delivery from the queue: a result that came from the network. */
    protected void deliverResponse(T response) {
        // Volley's delivery calls this form, which is abstract in volley, so here every delivered
        // result, cached ones included, reaches deliverResponse(T, boolean) with isCache false.
        deliverResponse(response, false);
    }

    /** Hands the parsed result on; isCache tells whether it came from the cache. */
    protected abstract void deliverResponse(T response, boolean isCache);

    public void deliverError(VolleyError error) {
        // Reports the error through doCgiReport before the listener is called; volley's
        // deliverError only calls the listener.
        doCgiReport(null, error);
        Response.ErrorListener listener;
        synchronized (mLock) {
            listener = mErrorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /** Reports how the request went: its network response, or the error. */
    protected void doCgiReport(NetworkResponse response, VolleyError error) {
    }

    void setNetworkRequestCompleteListener(NetworkRequestCompleteListener listener) {
        synchronized (mLock) {
            mRequestCompleteListener = listener;
        }
    }

    void notifyListenerResponseReceived(Response<?> response) {
        NetworkRequestCompleteListener listener;
        synchronized (mLock) {
            listener = mRequestCompleteListener;
        }
        if (listener != null) {
            listener.onResponseReceived(this, response);
        }
    }

    void notifyListenerResponseNotUsable() {
        NetworkRequestCompleteListener listener;
        synchronized (mLock) {
            listener = mRequestCompleteListener;
        }
        if (listener != null) {
            listener.onNoUsableResponseReceived(this);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        return left == right ? mSequence - other.mSequence : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // Leaves out the hex traffic stats tag that volley's toString puts between the URL and the
        // priority.
        return (isCanceled() ? "[X] " : "[ ] ") + getUrl() + " " + getPriority() + " " + mSequence;
    }
}

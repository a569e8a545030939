/*
 * The served volley 1.2.1's Response, written again because this tree's copy of volley changed its
 * Listener: onResponse also says whether the result came from the cache. The served requests'
 * one-argument call still works and means "from the network".
 */
package com.android.volley;

public class Response<T> {

    /** Callback for a parsed response. */
    public interface Listener<T> {
        void onResponse(T response, boolean isCache);

        /**
         * In volley this one-argument method is the Listener's abstract one; here it is a default
         * that always passes isCache false.
         */
        default void onResponse(T response) {
            onResponse(response, false);
        }
    }

    /** Callback for an error response. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}

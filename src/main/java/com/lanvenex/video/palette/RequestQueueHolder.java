/*
 * Hands out one Volley request queue for the whole process, created on first use from whichever
 * context that first call passes.
 */
package com.lanvenex.video.palette;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Lazily created, shared Volley request queue.
 * 
 */
public class RequestQueueHolder {
    private static volatile RequestQueue requestQueue = null;
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (RequestQueueHolder.class) {
                if (requestQueue == null) {
                    // Double-checked locking on a volatile field creates the queue only once, and
                    // the application context keeps it from holding on to the caller's activity.
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }
}

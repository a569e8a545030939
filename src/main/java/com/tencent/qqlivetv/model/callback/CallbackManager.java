/*
 * Singleton that owns one started HandlerThread. addCallback posts each Runnable to that thread's
 * looper, so callbacks run one at a time, in the order posted, off the caller's thread.
 */
package com.tencent.qqlivetv.model.callback;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the callbacks that the start leaves for later, one after another, on its own thread.
 */
public class CallbackManager {

    private static CallbackManager sInstance;
    private final Handler mHandler;

    private CallbackManager() {
        HandlerThread thread = new HandlerThread("CallbackManager");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and only one thread.
     */
    public static synchronized CallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallbackManager();
        }
        return sInstance;
    }

    public void addCallback(Runnable callback) {
        mHandler.post(callback);
    }
}

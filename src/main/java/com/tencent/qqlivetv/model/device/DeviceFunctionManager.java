/*
 * Singleton whose refresh posts a task to the main looper. There the app engine is given a new
 * DeviceFunctionRequest and a DeviceFunctionHandler built on this manager. refresh returns before
 * the request goes out, and each call queues a request of its own.
 */
package com.tencent.qqlivetv.model.device;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivetv.GlobalManager;

/**
 * Asks the server what this device supports (4K, Dolby, the player's settings);
 * DeviceFunctionHandler keeps the answer.
 */
public class DeviceFunctionManager {

    private static DeviceFunctionManager sInstance;

    private DeviceFunctionManager() {
    }

    public static synchronized DeviceFunctionManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceFunctionManager();
        }
        return sInstance;
    }

    /** Asks from the main thread, as AppEngine wants: the launcher calls this from the GUID's thread. */
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GlobalManager.getInstance().getAppEngine().get(new DeviceFunctionRequest(), new DeviceFunctionHandler(DeviceFunctionManager.this));
            }
        });
    }
}

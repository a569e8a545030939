package com.tencent.qqlivetv.model.device;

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

    /** Must be called on the main thread, as AppEngine asks. */
    public void refresh() {
        GlobalManager.getInstance().getAppEngine().get(new DeviceFunctionRequest(), new DeviceFunctionHandler(this));
    }
}

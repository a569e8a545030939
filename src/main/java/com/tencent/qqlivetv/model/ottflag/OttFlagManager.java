/*
 * Lazily created singleton. Unlike the managers that post to the main looper, loadConfig sends a
 * new OttFlagRequest at once, on the caller's thread, with a handler bound to this manager.
 */
package com.tencent.qqlivetv.model.ottflag;

import com.tencent.qqlivetv.GlobalManager;

/**
 * Asks the server for the device's OTT flag; OttFlagResponseHandler keeps it.
 */
public class OttFlagManager {

    private static OttFlagManager sInstance;

    private OttFlagManager() {
    }

    public static synchronized OttFlagManager getInstance() {
        if (sInstance == null) {
            sInstance = new OttFlagManager();
        }
        return sInstance;
    }

    /** Must be called on the main thread, as AppEngine asks. */
    public void loadConfig() {
        GlobalManager.getInstance().getAppEngine().get(new OttFlagRequest(), new OttFlagResponseHandler(this));
    }
}

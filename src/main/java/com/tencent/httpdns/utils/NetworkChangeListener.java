package com.tencent.httpdns.utils;

/**
 * An interface which provide a hook to handle Network Changed Event
 */

public interface NetworkChangeListener {
    /**
     * Called through NetworkHandler.notifyNetworkChanged on the notifying thread; anything thrown
     * is caught and logged there.
     */
    void onNetworkChanged();
}

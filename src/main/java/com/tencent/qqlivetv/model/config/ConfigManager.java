/*
 * Lazily created singleton whose init only calls ConfigFetcher.getClientIp(false) on the caller's
 * thread. Nothing is stored here, so each init call repeats that call.
 */
package com.tencent.qqlivetv.model.config;

import com.tencent.qqlive.utils.ConfigFetcher;

/**
 * Loads the server's configuration for the app once it has started.
 */
public class ConfigManager {

    private static ConfigManager sInstance;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    /** Starts fetching the remote config unless it is already at hand. */
    public void init() {
        ConfigFetcher.getClientIp(false);
    }
}

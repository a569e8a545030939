package com.tencent.qqlivetv.model.splash;

/**
 * Callback for the result of a splash update
 */
public interface SplashUpdateListener {
    /**
     * Ready follows a non-empty download list; failed follows everything else.
     */
    void onSplashReady();
    void onSplashFailed();
}

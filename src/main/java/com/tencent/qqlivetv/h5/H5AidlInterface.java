/*
 * Two page load callbacks; H5BrowserActivity sends the same reports through IH5Service.
 */
package com.tencent.qqlivetv.h5;

/**
 * What the H5 browser reports to the app about its page loads (the app's side of the H5 services).
 */
public interface H5AidlInterface {
    void onPageLoadError(String url, int errCode);

    void onPageLoadSuccess(String url, int costTime, int dataSize);
}

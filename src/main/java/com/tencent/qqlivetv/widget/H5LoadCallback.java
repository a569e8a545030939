/*
 * Callbacks for a URL to load and for the start of loading.
 */
package com.tencent.qqlivetv.widget;

public interface H5LoadCallback {
    public void onLoadUrl(String url);

    public void onLoadStart();
}

/*
 * Callbacks for a finished page, a recommend URL, and an error with code, message and URL.
 */
package com.tencent.qqlivetv.widget;

public interface H5DialogCallback {
    public void onPageFinished(String url);

    public void onRecommend(String recommendUrl);

    public void onError(int errCode, String msg, String url);
}

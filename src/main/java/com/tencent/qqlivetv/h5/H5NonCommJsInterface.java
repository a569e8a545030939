/*
 * Declares the window-level JS calls that each hosting window implements itself, without
 * forwarding them to a service.
 */
package com.tencent.qqlivetv.h5;

/**
 * The JS calls that the page's own window answers (the browser or the recommend dialog), beside the
 * common API: its loading mark, toasts and closing.
 */
public interface H5NonCommJsInterface {
    String screenCap();

    String startProjectionConnect(boolean isNeedRetry);

    void closeActivity();

    void showLoading();

    void hideLoading();

    void showToast(String str);

    void closePage();
}

/*
 * Chrome client that, after the default progress handling, requests focus for the reporting web
 * view on every progress update.
 */
package com.tencent.qqlivetv.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class H5ChromeClient extends WebChromeClient {
    final TVH5RecommendDialog dialog;

    H5ChromeClient(TVH5RecommendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        view.requestFocus();
    }
}

/*
 * Web view client for the recommend dialog. It hides progress on the first loaded resource,
 * rescales the page when loading starts, and keeps every navigation inside the same view. Finished
 * pages and load or SSL errors go to the close listener. Hiding progress and removing pending
 * message 4 both go through the dialog's shared handler.
 */
package com.tencent.qqlivetv.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvenex.utils.log.TVCommonLog;

class H5WebViewClient extends WebViewClient {

    final TVH5RecommendDialog dialog;

    H5WebViewClient(TVH5RecommendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onLoadResource(WebView view, String paramString) {
        super.onLoadResource(view, paramString);
        // The dismissed flag limits this to one message 3 until something resets it, although
        // onLoadResource runs for every resource.
        if (!dialog.dismissed) {
            TVH5RecommendDialog.handler.sendEmptyMessage(3);
            dialog.dismissed = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (dialog.closeListener != null) {
            dialog.closeListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap facicon) {
        int screenHeight = dialog.webView.getMeasuredHeight();
        int contentHeight = dialog.webView.getContentHeight();
        // Rescales only when both heights are known, they differ, and the content is not exactly
        // half the view. For example, content 540 in a view of 720 gives an initial scale of
        // 540*100/720 = 75 percent.
        if (contentHeight != 0 && screenHeight != 0 && screenHeight != contentHeight
                && contentHeight * 2 != screenHeight) {
            dialog.webView.setInitialScale(contentHeight * 100 / screenHeight);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TVH5RecommendDialog.handler.sendEmptyMessage(3);
        // A failed load also removes any queued message 4 along with hiding progress.
        TVH5RecommendDialog.handler.removeMessages(4);
        TVCommonLog.e("TVH5Dialog", "errorCode = " + errorCode + ", description = " + description
                + ", failingUrl = " + failingUrl);
        if (dialog.closeListener != null) {
            dialog.closeListener.onError(errorCode, description, failingUrl);
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        TVCommonLog.e("TVH5Dialog", "onReceivedSslError");
        // Cancels the load instead of proceeding past the certificate error, then reports the
        // primary error code.
        handler.cancel();
        if (dialog.closeListener != null) {
            dialog.closeListener.onError(error.getPrimaryError(), "ssl error", error.getUrl());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every navigated URL in this same view; returning true tells the WebView the host
        // already handled it.
        view.loadUrl(url);
        return true;
    }
}

/*
 * Bridge object the dialog exposes to its WebView's JavaScript under the name OpenTV; each
 * @JavascriptInterface method is called by page script and becomes work on the owning
 * TVH5RecommendDialog. Android calls bridge methods off the UI thread, so methods that touch views
 * post to the owner Activity's UI thread. Close-page and open requests instead go as message codes
 * 5 and 6 through the dialog's static handler.
 */
package com.tencent.qqlivetv.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.h5.H5lClientImpl;
import com.tencent.qqlivetv.h5.H5NonCommJsInterface;
import com.tencent.qqlivetv.h5.H5Utils;

import java.util.HashMap;

public class TVH5RecommendDialog$H5RecommendJSInterface extends H5lClientImpl implements H5NonCommJsInterface {

    final TVH5RecommendDialog dialog;

    public TVH5RecommendDialog$H5RecommendJSInterface(TVH5RecommendDialog dialog, Activity ctx) {
        super(ctx);
        this.dialog = dialog;
    }

    @JavascriptInterface
    public String screenCap() {
        // Replies through H5Utils with status 0 and an empty data map, without capturing anything.
        return H5Utils
                .getJSAPIReturnMsg(0, "screenCap call", new HashMap<>());
    }

    @JavascriptInterface
    public String startProjectionConnect(boolean isNeedRetry) {
        return null;
    }

    @JavascriptInterface
    public void closeActivity() {
        TVCommonLog.i("TVH5Dialog", "jsapi exit");
        // Exit goes through the key listener as a synthetic BACK key-down, so a close request from
        // the page takes the same path as a BACK press on the remote. With no listener set,
        // nothing happens.
        if (dialog.keyEventListener != null) {
            dialog.getOwnerActivity().runOnUiThread(() -> dialog.keyEventListener.onKey(dialog, KeyEvent.KEYCODE_BACK,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        }
    }

    @JavascriptInterface
    public void showLoading() {
        TVCommonLog.i("TVH5Dialog", "jsapi showLoading ");
        dialog.getOwnerActivity().runOnUiThread(dialog::showProgress);
    }

    @JavascriptInterface
    public void hideLoading() {
        TVCommonLog.i("TVH5Dialog", "jsapi hideLoading ");
        dialog.getOwnerActivity().runOnUiThread(dialog::hideProgress);
    }

    @JavascriptInterface
    public void showToast(String str) {
        TVCommonLog.i("TVH5Dialog", "jsapi showToast txt ： " + str);
        // Empty or null text is dropped before any UI-thread work; accepted text shows as a long
        // toast near the top.
        if (!TextUtils.isEmpty(str)) {
            dialog.getOwnerActivity().runOnUiThread(() -> dialog.showToast(str, Toast.LENGTH_LONG, Gravity.TOP));
        }
    }

    @JavascriptInterface
    public void closePage() {
        TVCommonLog.i("TVH5Dialog", "TVH5Dialog JSInterFace closePage called");
        // The handler is static and created by the dialog constructor that takes DialogParams.
        // This check covers calls made before any such dialog exists.
        if (TVH5RecommendDialog.handler != null) {
            TVH5RecommendDialog.handler.sendEmptyMessage(5);
        }
    }

    @Override
    @JavascriptInterface
    public void open(String url) {
        // The base client opens the URL first, then code 6 is posted so the dialog's handler can
        // react.
        super.open(url);
        TVH5RecommendDialog.handler.sendEmptyMessage(6);
    }
}

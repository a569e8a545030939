/*
 * Handles the reply to the recommend-page URL request. On success the URL is normalized,
 * URL-decoded, stored on the dialog, and passed to the dismiss listener while the dialog shows.
 * Message 1 then goes to the dialog's shared handler if the URL changed, or message 3 if it is
 * unchanged and the dismissed flag is set. On failure the pending message 4 is removed, message 3
 * is sent, and the error goes to the close listener.
 */
package com.tencent.qqlivetv.widget;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class H5PageUrlHandler extends AppResponseHandler  {

    final TVH5RecommendDialog dialog;

    H5PageUrlHandler(TVH5RecommendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void handleSuccess(String url, boolean isAsyn) {
        TVCommonLog.i("AppResponseHandler", "mH5PageUrlHanlder onSuccess data-->" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String currentUrl = dialog.url;
        if (url.startsWith("http"))
            dialog.url = url;
        else
            dialog.url = "http://" + url;
        try {
            // If decoding throws, dialog.url keeps the undecoded value set above and the dismiss
            // listener is not told.
            dialog.url = URLDecoder.decode(dialog.url, "utf-8");
            if (dialog.dismissListener != null && dialog.isShowing()) {
                dialog.dismissListener.onLoadUrl(dialog.url);
            }
        } catch (UnsupportedEncodingException ex) {
            TVCommonLog.e("AppResponseHandler", "decode h5 recommend page url error", ex);
        }
        if (!TextUtils.equals(dialog.url, currentUrl)) {
            TVH5RecommendDialog.handler.sendEmptyMessage(1);
        } else if (dialog.dismissed) {
            TVH5RecommendDialog.handler.sendEmptyMessage(3);
        }
    }
    
    @Override
    public void onSuccess(Object data, boolean isAsyn) {
        handleSuccess((String) data, isAsyn);
    }

    @Override
    public void onFailure(RespErrorData errData) {
        TVCommonLog.e("AppResponseHandler", "mH5PageUrlHanlder onFailure erro message-->" + errData.errMsg);
        TVH5RecommendDialog.handler.removeMessages(4);
        TVH5RecommendDialog.handler.sendEmptyMessage(3);
        if (dialog.closeListener != null) {
            dialog.closeListener.onError(errData.errCode, errData.errMsg, errData.reqUrl);
        }
    }

}

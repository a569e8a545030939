/*
 * Handles the response to the H5 recommend page request. It normalizes the page URL held in the
 * item's title and passes the outcome to an optional H5PageUrlCallback.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.widget.TabItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class PageUrlResponseHandler extends AppResponseHandler {
    final H5PageUrlCallback callback;

    PageUrlResponseHandler(H5PageUrlCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void onPageUrlLoaded(TabItem outitem, boolean cached) {
        TVCommonLog.i("AppResponseHandler", "mH5PageUrlHanlder onSuccess data-->" + outitem);
        // A null item or an empty title results in no callback at all, neither success nor
        // failure, so a caller waiting on the result gets no answer.
        if (outitem != null && !TextUtils.isEmpty(outitem.getTitle())) {
            if (!outitem.getTitle().startsWith("http")) {
                outitem.setTitle("http://" + outitem.getTitle());
            }
            try {
                // Decoding happens after prefixing. If UTF-8 decoding fails, the undecoded title
                // is kept and the callback still runs.
                outitem.setTitle(URLDecoder.decode(outitem.getTitle(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                TVCommonLog.e("AppResponseHandler", "decode h5 recommend page url error", e);
            }
            if (this.callback != null) {
                this.callback.onResult(true, outitem, cached);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData error) {
        TVCommonLog.e("AppResponseHandler", "mH5PageUrlHanlder onFailure erro message-->" + error.errMsg);
        if (this.callback != null) {
            // A failure is always reported with a null item and cached set to false.
            this.callback.onResult(false, null, false);
        }
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        onPageUrlLoaded((TabItem) data, cached);
    }
}

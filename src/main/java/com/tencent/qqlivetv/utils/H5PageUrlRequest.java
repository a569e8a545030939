/*
 * Network request that fetches the H5 recommend page for a URL fixed at construction and parses
 * the JSON response into a TabItem. The item is then handed to PageUrlResponseHandler.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.widget.TabItem;

import org.json.JSONException;
import org.json.JSONObject;

final class H5PageUrlRequest extends JsonRequestHandler {
    final String requestUrl;

    H5PageUrlRequest(String url) {
        this.requestUrl = url;
    }

    @Override
    public String getRequstName() {
        return "request_h5dialog_recommend";
    }

    @Override
    protected String makeRequestUrl() {
        return this.requestUrl;
    }

    @Override
    public Object parse(String data) throws JSONException {
        return parseRecommendPage(data);
    }

    public TabItem parseRecommendPage(String jsonStr) throws JSONException {
        TabItem pageItem = null;
        // A null or empty body yields a null item, which PageUrlResponseHandler then ignores.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            TVCommonLog.i(H5DialogHelper.TAG, "mH5PageUrlRequest parse data-->" + jsonObject.toString());
            // A missing "data" object throws JSONException. Inside it, a missing url becomes ""
            // and missing delay_time or webpage_timeout become 0, because of optString and optInt.
            JSONObject recommendObj = jsonObject.getJSONObject("data");
            pageItem = new TabItem(recommendObj.optString("url"), recommendObj.optInt("delay_time"), recommendObj.optInt("webpage_timeout"));
        }
        return pageItem;
    }
}

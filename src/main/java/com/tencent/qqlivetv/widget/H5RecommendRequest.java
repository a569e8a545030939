/*
 * JSON request whose URL comes from the dialog's params and whose parsed result is the url string
 * inside the response's data object.
 */
package com.tencent.qqlivetv.widget;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.JsonRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

class H5RecommendRequest extends JsonRequestHandler {

    final TVH5RecommendDialog dialog;

    H5RecommendRequest(TVH5RecommendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected String makeRequestUrl() {
        return dialog.params.url;
    }

    @Override
    public Object parse(String jsonStr) throws JSONException {
        return parseUrl(jsonStr);
    }

    @Override
    public String getRequstName() {
        return "request_h5dialog_recommend";
    }

    public String parseUrl(String jsonStr) throws JSONException {
        JSONObject obj = new JSONObject(jsonStr);
        TVCommonLog.i("TVH5Dialog", "mH5PageUrlRequest parse data-->" + obj.toString());
        // A missing data object throws JSONException, while a missing url inside it makes
        // optString return an empty string instead.
        obj = obj.getJSONObject("data");
        return obj.optString("url");
    }

}

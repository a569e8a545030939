/*
 * Builds the flag request URL from device info and account credentials, and turns the JSON reply
 * into an OttFlagInfo. The request framework calls makeRequestUrl, then hands the response body to
 * parse, which passes it to parseResponse. A null result means the body was empty or result.ret
 * was nonzero.
 */
package com.tencent.qqlivetv.model.ottflag;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class OttFlagRequest extends JsonRequestHandler {

    /**
     * Returns null for an empty body or a nonzero ret. A missing result or data object throws
     * JSONException. Missing ott_flag or expire fields default to 0 through optInt.
     */
    public OttFlagInfo parseResponse(String responseString) throws JSONException {
        TVCommonLog.i("OttFlagRequest", "responseString: " + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        JSONObject response = new JSONObject(responseString);
        int ret = response.getJSONObject("result").getInt("ret");
        if (ret != 0) {
            TVCommonLog.e("OttFlagRequest", "responseString fail: " + responseString);
            return null;
        }

        OttFlagInfo data = new OttFlagInfo();
        JSONObject newData = response.getJSONObject("data");
        data.ottFlag = newData.optInt("ott_flag");
        data.expire = newData.optInt("expire");

        return data;
    }

    @Override
    public String getRequstName() {
        return "request_ott_flag";
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder URL = new StringBuilder(CoreUrls.OTT_FLAG_URL);

        URL.append(DeviceInfo.getUrlSuffix());
        URL.append("&appid=").append("YOUR_APP_ID");
        URL.append("&openid=").append(AccountProxy.getOpenID());
        URL.append("&access_token=").append(AccountProxy.getAccessToken());
        // The log line below cuts the URL at the access_token parameter, so that parameter must
        // stay in the URL. If it were removed, indexOf would return -1 and substring would throw.
        URL.append("&reqcmd=3");

        // log without the access token
        TVCommonLog.i("OttFlagRequest", "makeRequestUrl: " + URL.substring(0, URL.indexOf("&access_token=")));

        return URL.toString();
    }

    @Override
    public Object parse(String response) throws JSONException {
        return parseResponse(response);
    }

}

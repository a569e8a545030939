/*
 * Builds and parses the request that refreshes the access token. makeRequestUrl appends the device
 * suffix, the app id, the open id and the current access token to the refresh endpoint. The last
 * two are read through the expiry-ignoring getters. parse turns the JSON reply into an
 * AuthRefreshItem, or returns null when the reply is not a success.
 */
package com.tencent.qqlivetv.model.account.authrefresh;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.sports.bean.ResponseDataHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRefreshRequest extends JsonRequestHandler<AuthRefreshItem> {

    private final static String TAG = "AuthRefreshRequest";

    @Override
    public String getRequstName() {
        // The name embeds the current token, so requests made for different tokens get different
        // names.
        return "RefreshTokenRequest:" + AccountProxy.getAccessTokenIgnorExpired();
    }

    @Override
    protected String makeRequestUrl() {

        StringBuilder sb = new StringBuilder(CoreUrls.autoRefreshTokenUrl);

        // Every later parameter begins with '&', so the base URL plus this suffix must already
        // carry the query separator.
        sb.append(DeviceInfo.getUrlSuffix());

        sb.append("&appid=").append("YOUR_QQ_APP_ID");

        sb.append("&openid=").append(AccountProxy.getOpenIDIgnorExpired());
        sb.append("&access_token=").append(AccountProxy.getAccessTokenIgnorExpired());

        // the url carries the access token, so it is not logged
        TVCommonLog.i(TAG, "makeRequestUrl");

        return sb.toString();
    }

    @Override
    public AuthRefreshItem parse(String responseString) throws JSONException {
        // the response carries the access token, so it is not logged
        TVCommonLog.i(TAG, "parse response");
        JSONObject jsonObject = new JSONObject(responseString);
        ResponseDataHeader header = parseRespDataHeader(jsonObject);
        // Success needs a non-null header whose code is 0; any other outcome is logged and yields
        // null.
        if (null != header && header.getCode() == 0) {
            // A success reply without a data object falls through to return null, without the
            // error log.
            if (jsonObject.has("data")) {
                AuthRefreshItem item = new AuthRefreshItem();
                JSONObject dojo = jsonObject.getJSONObject("data");
                // optString returns an empty string instead of throwing when access_token is
                // missing, so a success reply can yield an item with an empty token.
                String value = dojo.optString("access_token");
                item.accessToken = value;
                return item;
            }

        } else {
            TVCommonLog.e(TAG, "return code is not success");
        }
        return null;
    }

}

/*
 * Builds the license account request URL from the base address and the device suffix, and parses
 * the JSON reply into a LicenseAccountData holding the license account name. An empty reply or a
 * nonzero result.ret gives null; a reply without result or data throws JSONException.
 */
package com.tencent.qqlivetv.model.license;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseAccountRequest extends JsonRequestHandler{

    @Override
    public Object parse(String responseString) throws JSONException {
        return parseData(responseString);
    }

    @Override
    public String getRequstName() {
        return "request_license_flag";
    }

    public LicenseAccountData parseData(String responseString) throws JSONException {
        LicenseAccountData accountData = null;
        TVCommonLog.i("LicenseAccountRequest", "responseString: " + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        JSONObject rootObj = new JSONObject(responseString);
        JSONObject resultObj = rootObj.getJSONObject("result");
        int ret  = resultObj.getInt("ret");
        if (ret != 0) {
            TVCommonLog.e("LicenseAccountRequest", "responseString fail: " + responseString);
        } else {
            accountData = new LicenseAccountData();
            JSONObject dataObj = rootObj.getJSONObject("data");
            // optString returns an empty string when license_account is absent, so a successful
            // reply always yields a non-null name.
            accountData.accountName = dataObj.optString("license_account");
        }
        return accountData;
    }
    
    @Override
    protected String makeRequestUrl() {
        StringBuilder urlBuilder = new StringBuilder(CoreUrls.LICENSE_ACCOUNT_URL);
        urlBuilder.append(DeviceInfo.getUrlSuffix());
        // This URL carries no token, so it is logged whole.
        TVCommonLog.i("LicenseAccountRequest", "makeRequestUrl: " + urlBuilder);
        return urlBuilder.toString();
    }

}

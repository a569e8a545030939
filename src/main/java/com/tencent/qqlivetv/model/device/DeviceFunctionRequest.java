/*
 * Builds the device function request URL from the base address, device suffix and account
 * parameters, and parses the JSON reply into a DeviceFunctionData. A reply is accepted only when
 * result.ret is 0; a nonzero ret or an empty reply gives null. A reply lacking the result or data
 * object throws JSONException to the caller.
 */
package com.tencent.qqlivetv.model.device;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFunctionRequest extends JsonRequestHandler{

    @Override
    public Object parse(String responseString) throws JSONException {
        return parseData(responseString);
    }

    @Override
    public String getRequstName() {
        return "request_device_function";
    }

    /**
     * Number fields use optInt, which gives 0 for a missing key, so the field defaults in
     * DeviceFunctionData do not survive parsing. A reply without trailer_loop_support yields 0,
     * not 1. Missing strings become empty.
     */
    public DeviceFunctionData parseData(String responseString) throws JSONException {
        DeviceFunctionData deviceFunctionData = null;
        TVCommonLog.i("DeviceFunctionRequest", "responseString: " + responseString);
        if (TextUtils.isEmpty(responseString)) {
            return deviceFunctionData;
        }
        JSONObject rootObj = new JSONObject(responseString);
        JSONObject resultObj = rootObj.getJSONObject("result");
        int ret  = resultObj.getInt("ret");
        if (ret != 0) {
            TVCommonLog.e("DeviceFunctionRequest", "responseString fail: " + responseString);
        } else {
            deviceFunctionData = new DeviceFunctionData();
            JSONObject dataObj = rootObj.getJSONObject("data");
            deviceFunctionData.rotateModel = dataObj.optInt("rotate_model");
            // A stored is_app_version_value of 0, including when it was never set, selects the
            // _corp variants of the 4K, SDK device and HEVC level fields; any other value selects
            // the plain names.
            if (Cocos2dxHelper.getIntegerForKey("is_app_version_value",0) == 0) {
                deviceFunctionData.isSupport4k = dataObj.optInt("is_support_4k_corp");
                deviceFunctionData.sdkDevice = dataObj.optInt("sdk_device_corp");
                deviceFunctionData.sdkHevcLevel = dataObj.optInt("sdk_hevclv_corp");
            }else{
                deviceFunctionData.isSupport4k = dataObj.optInt("is_support_4k");
                deviceFunctionData.sdkDevice = dataObj.optInt("sdk_device");
                deviceFunctionData.sdkHevcLevel = dataObj.optInt("sdk_hevclv");
            }
            deviceFunctionData.isSupportDolby = dataObj.optInt("is_support_dolby");
            deviceFunctionData.webkeyFlag = dataObj.optInt("webkeyFlag");
            deviceFunctionData.preloadFlag = dataObj.optInt("is_preload");
            deviceFunctionData.playMenuFlag = dataObj.optInt("playMenuFlag");
            deviceFunctionData.upDownVolFlag = dataObj.optInt("upDownVolFlag");
            deviceFunctionData.h5ReloadPolicy = dataObj.optInt("h5_reload_policy");
            deviceFunctionData.isSupportLive = dataObj.optInt("is_support_live");
            deviceFunctionData.ffrKeyReleaseDuration = dataObj.optInt("ffr_key_release_duration");
            deviceFunctionData.isSupportH5RecommendPage = dataObj.optInt("is_support_h5_recommend_page");
            deviceFunctionData.h5LayerType = dataObj.optString("h5_layer_type");
            deviceFunctionData.supportToastPossetting = dataObj.optInt("support_toast_possetting");
            deviceFunctionData.trailerLoopSupport = dataObj.optInt("trailer_loop_support");
			deviceFunctionData.hookAllSoPath = dataObj.optString("hook_all_sopath");
			deviceFunctionData.isNeedSystemExit = dataObj.optInt("is_need_system_exit");
        }
        return deviceFunctionData;
    }
    
    @Override
    protected String makeRequestUrl() {
        StringBuilder urlBuilder = new StringBuilder(CoreUrls.DEVICE_FUNCTION_URL);
        urlBuilder.append(DeviceInfo.getUrlSuffix());
        urlBuilder.append("&logintype=1");
        urlBuilder.append("&appid=").append("YOUR_APP_ID");
        urlBuilder.append("&openid=").append(AccountProxy.getOpenID());
        // Records the length before the token parameter so the log line can be cut there; the
        // returned URL still contains the token.
        int tokenStart = urlBuilder.length();
        urlBuilder.append("&access_token=").append(AccountProxy.getAccessToken());
        
        // the access token is kept out of the log
        TVCommonLog.i("DeviceFunctionRequest", "makeRequestUrl: " + urlBuilder.substring(0, tokenStart) + "&access_token=***");
        
        return urlBuilder.toString();
    }

}

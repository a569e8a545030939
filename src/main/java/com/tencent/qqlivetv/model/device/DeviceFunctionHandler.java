/*
 * Handles the device function reply. On success it logs the parsed values and copies the
 * capability fields under their own keys with Cocos2dxHelper. On failure it logs the error code,
 * request URL and business code.
 */
package com.tencent.qqlivetv.model.device;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

import org.cocos2dx.lib.Cocos2dxHelper;

class DeviceFunctionHandler extends  AppResponseHandler {
    
    final DeviceFunctionManager manager;
    
    DeviceFunctionHandler(DeviceFunctionManager manager){
        this.manager = manager;
    }

	/**
	 * The cast expects a DeviceFunctionData; a null result passes the cast and is rejected by
	 * applyData.
	 */
	@Override
	public void onSuccess(Object datas, boolean fromcache) {
		applyData((DeviceFunctionData) datas,fromcache);
	}

	@Override
	public void onFailure(RespErrorData errData) {
		int errorCode = 0;
		String requestUrl = "";
		int bizCode = 0;
		if (errData != null) {
			errorCode = errData.errCode;
			requestUrl = errData.reqUrl;
			bizCode = errData.bizCode;
		}
		TVCommonLog.e("DeviceFunctionManager", "onFailure: errorCode" + errorCode + " requestUrl: " + requestUrl+ " bizCode: " + bizCode);
	}
	
    /**
     * Writes each value with Cocos2dxHelper under the key named in its call. Several keys differ
     * from the reply's field names: preloadFlag is read from is_preload but stored as
     * IsPreloadFlag.
     */
    public void applyData(DeviceFunctionData data, boolean fromcache) {
        if(data == null){
            TVCommonLog.e("DeviceFunctionManager","data == null");
            return;
        }
        
        TVCommonLog.i("DeviceFunctionManager", "isSupport4K: "+data.isSupport4k + "  isSupportDolby: " + data.isSupportDolby + "  sdkDevice: " + data.sdkDevice + "  sdkHevcLv: " + data.sdkHevcLevel
        				+"  mRotateModel: " + data.rotateModel + " mWebkeyFlag: " + data.webkeyFlag + " mPreloadFlag="+data.preloadFlag + " mH5_Layer_Type="+data.h5LayerType 
        				+" mIsSupportToast=" + data.supportToastPossetting + " trailer_loop_support:" + data.trailerLoopSupport);
        Cocos2dxHelper.setIntegerForKey("is_support_4k",data.isSupport4k);
        Cocos2dxHelper.setIntegerForKey("is_support_dolby", data.isSupportDolby);
        Cocos2dxHelper.setIntegerForKey("sdk_device",data.sdkDevice);
        Cocos2dxHelper.setIntegerForKey("sdk_hevclv",data.sdkHevcLevel);
        Cocos2dxHelper.setIntegerForKey("rotate_model",data.rotateModel);
        Cocos2dxHelper.setIntegerForKey("webkeyFlag",data.webkeyFlag);
        Cocos2dxHelper.setIntegerForKey("upDownVolFlag",data.upDownVolFlag);
        Cocos2dxHelper.setIntegerForKey("IsPreloadFlag", data.preloadFlag);
        Cocos2dxHelper.setIntegerForKey("playMenuFlag", data.playMenuFlag);
        Cocos2dxHelper.setIntegerForKey("h5_reload_policy", data.h5ReloadPolicy);
        Cocos2dxHelper.setIntegerForKey("is_support_live", data.isSupportLive);
        Cocos2dxHelper.setIntegerForKey("ffr_key_release_duration", data.ffrKeyReleaseDuration);
        Cocos2dxHelper.setIntegerForKey("is_support_h5_recommend_page", data.isSupportH5RecommendPage);
        Cocos2dxHelper.setStringForKey("h5_Layer_Type",data.h5LayerType);
        Cocos2dxHelper.setIntegerForKey("support_toast_possetting", data.supportToastPossetting);
        Cocos2dxHelper.setIntegerForKey("trailer_loop_support", data.trailerLoopSupport);
		Cocos2dxHelper.setStringForKey("hook_all_sopath", data.hookAllSoPath);
		Cocos2dxHelper.setIntegerForKey("is_need_system_exit", data.isNeedSystemExit);
    }

}

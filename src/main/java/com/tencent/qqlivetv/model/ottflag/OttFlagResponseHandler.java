/*
 * Receives the outcome of the flag request. On success it sets the parsed flag in TencentVideo and
 * also stores it under the ott_flag key through Cocos2dxHelper. On failure it only logs the error
 * code, request URL and business code.
 */
package com.tencent.qqlivetv.model.ottflag;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

import org.cocos2dx.lib.Cocos2dxHelper;

class OttFlagResponseHandler extends AppResponseHandler {

    final OttFlagManager manager;
    
    OttFlagResponseHandler(OttFlagManager m) {
        this.manager = m;
    }

    /**
     * A null data, as parseResponse returns for an empty body or a nonzero ret, is logged and
     * ignored, so the previously stored flag stays in place. fromCache does not change the
     * handling.
     */
    public void handleOttFlag(OttFlagInfo data, boolean fromCache) {
        if(data == null) {
            TVCommonLog.e("OttFlagManager", "data == null");
            return;
        }
        TencentVideo.setOttFlag(data.ottFlag);
        Cocos2dxHelper.setIntegerForKey("ott_flag", data.ottFlag);
    }

    @Override
    public void onFailure(RespErrorData errorData) {
        // These defaults keep the log line valid when errorData is null.
        int errorCode = 0;
        String url = "";
        int bizcode = 0;
        if(errorData != null) {
            errorCode = errorData.errCode;
            bizcode = errorData.bizCode;
            url = errorData.reqUrl;
        }
        TVCommonLog.e("OttFlagManager", "onFailure: errorCode" + errorCode + " requestUrl: " + url + " bizCode: " + bizcode);
    }

    @Override
    public void onSuccess(Object data, boolean fromCache) {
        handleOttFlag((OttFlagInfo)data, fromCache);
    }

}

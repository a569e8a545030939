/*
 * Receives the result of the in/out LAN request. Both callbacks only write a log line, so the
 * caller gets no report of success or failure.
 */
package com.tencent.device.iotdataprocess;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

class InOutLanRequestRespon extends AppResponseHandler<InOutLanRequestInfo> {
    private final IOTBinderInOutLANProcess process;

    InOutLanRequestRespon(IOTBinderInOutLANProcess process) {
        super();
        this.process = process;
    }

    @Override
    public void onFailure(RespErrorData errData) {
        TVCommonLog.d("AppResponseHandler", "InOutLanRequestRespon onFailure");
    }

    @Override
    public void onSuccess(InOutLanRequestInfo info, boolean fromCache) {
        TVCommonLog.d("AppResponseHandler", "InOutLanRequestRespon onSuccess");
    }
}

/*
 * Handles the server reply to uploading one child watch-history record. A non-zero ret code goes
 * to the login-expiry check; otherwise the reply's viewFrag is stored in the proxy's version
 * field.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class AddRecordResponseHandler extends AppResponseHandler {
    final ChildHistoryManagerProxy proxy;

    AddRecordResponseHandler(ChildHistoryManagerProxy proxy) {
        this.proxy = proxy;
    }

    public void handleAddRecordResponse(CloudResponse response, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "ChildHistoryManagerProxy addRecord success");
        if (response != null && response.ret != 0) {
            AccountProxy.checkLoginExpired(response.ret);
        } else if (response != null) {
            // Only a null-free reply with ret 0 reaches this line. The stored value widens the gap
            // that calcRealViewTime in the proxy accepts as continuous viewing of the same video.
            this.proxy.version = response.viewFrag;
        }
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        TVCommonLog.e("AppResponseHandler", "ChildHistoryManagerProxy addRecord onFailure errMsg=" + respErrorData.toString());
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        handleAddRecordResponse((CloudResponse) result, isCache);
    }
}

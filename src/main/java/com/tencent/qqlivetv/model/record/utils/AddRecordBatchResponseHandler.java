/*
 * Receives the server reply to a batch upload of child watch-history records. A reply with a
 * non-zero ret code is passed to the account layer's login-expiry check, and a transport failure
 * is logged with its error data. Unlike the single-record handler, it never changes the proxy's
 * version.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class AddRecordBatchResponseHandler extends AppResponseHandler {
    final ChildHistoryManagerProxy proxy;

    AddRecordBatchResponseHandler(ChildHistoryManagerProxy proxy) {
        this.proxy = proxy;
    }

    public void handleAddRecordBatchResponse(CloudResponse response, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "ChildHistoryManagerProxy addRecordBatch success");
        // A null response skips the login check, but the success line above is logged either way.
        if (response != null && response.ret != 0) {
            AccountProxy.checkLoginExpired(response.ret);
        }
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        TVCommonLog.e("AppResponseHandler", "ChildHistoryManagerProxy addRecordBatch onFailure errMsg=" + respErrorData.toString());
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        handleAddRecordBatchResponse((CloudResponse) result, isCache);
    }
}

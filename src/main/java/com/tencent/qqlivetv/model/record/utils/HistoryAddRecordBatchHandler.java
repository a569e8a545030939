/*
 * Receives the cloud reply to a batch history upload from HistoryManageProxy.addRecordBatch.
 * onSuccess casts the reply to CloudResponse for handleAddBatchSuccess, which logs and passes any
 * non-zero ret to AccountProxy.checkLoginExpired. onFailure only logs the error data.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class HistoryAddRecordBatchHandler extends AppResponseHandler {
    final HistoryManageProxy proxy;

    HistoryAddRecordBatchHandler(HistoryManageProxy _proxy) {
        proxy = _proxy;
    }

    public void handleAddBatchSuccess(CloudResponse result, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "HistoryManagerProxy addRecordBatch success");
        // A null reply is skipped, and ret 0 needs no login check; isCache is not consulted.
        if (result != null && result.ret != 0) {
            // error handle
            AccountProxy.checkLoginExpired(result.ret);
        }
    }

    @Override
    public void onFailure(RespErrorData errData) {
        TVCommonLog.e("AppResponseHandler", "HistoryManagerProxy addRecordBatch onFailure errMsg=" + errData.toString());
    }

    @Override
    public void onSuccess(Object obj, boolean isCache) {
        handleAddBatchSuccess((CloudResponse) obj, isCache);
    }
}

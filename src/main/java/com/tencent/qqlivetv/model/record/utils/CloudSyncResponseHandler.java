/*
 * Handles the server reply to a batch upload of history records. On success, a nonzero ret code is
 * passed to the login-expiry check. On success or failure, it then asks the shared
 * HistoryManageProxy to run its sync step.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class CloudSyncResponseHandler extends AppResponseHandler {
    final HistoryManageProxy manager;

    CloudSyncResponseHandler(HistoryManageProxy historymanageproxy) {
        super();
        manager = historymanageproxy;
    }

    public void handleAddBatchResult(CloudResponse cloudresponse, boolean flag) {
        TVCommonLog.i("AppResponseHandler", "HistoryManagerProxy addRecordBatch success");
        if(cloudresponse != null && cloudresponse.ret != 0)
            AccountProxy.checkLoginExpired(cloudresponse.ret);
        // Runs even when the reply is null or ret is nonzero, so the manager's sync follows every
        // completed upload.
        manager.requestSync();
        TVCommonLog.i("AppResponseHandler", "syncRecordToCloud end");
    }

    @Override
    public void onFailure(RespErrorData resperrordata) {
        manager.requestSync();
        TVCommonLog.e("AppResponseHandler", (new StringBuilder()).append("HistoryManagerProxy addRecordBatch onFailure errMsg=").append(resperrordata.toString()).toString());
    }

    @Override
    public void onSuccess(Object obj, boolean flag) {
        handleAddBatchResult((CloudResponse)obj, flag);
    }
}

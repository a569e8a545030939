/*
 * Receives the cloud reply to a single history upload from HistoryManageProxy.addRecord. onSuccess
 * casts the reply to CloudResponse for handleAddSuccess, which logs and forwards any non-zero ret
 * to AccountProxy.checkLoginExpired. onFailure only logs.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class HistoryAddRecordHandler extends AppResponseHandler {
    final HistoryManageProxy proxy;

    HistoryAddRecordHandler(HistoryManageProxy _proxy) {
        proxy = _proxy;
    }

    public void handleAddSuccess(CloudResponse result, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "HistoryManagerProxy addRecord success");
        if (result != null && result.ret != 0) {
            // error handle
            AccountProxy.checkLoginExpired(result.ret);
        }
    }

    @Override
    public void onFailure(RespErrorData errData) {
        TVCommonLog.e("AppResponseHandler", "HistoryManagerProxy addRecord onFailure errMsg=" + errData.toString());
    }

    @Override
    public void onSuccess(Object obj, boolean isCache) {
        // A reply object that is not a CloudResponse makes this cast throw ClassCastException; a
        // null reply passes through and is ignored by the null check.
        handleAddSuccess((CloudResponse) obj, isCache);
    }
}

/*
 * Receives the cloud reply to a batch follow upload sent by FollowManageProxy.addRecordBatch.
 * onSuccess casts the reply to CloudResponse and passes it to handleAddBatchSuccess. That method
 * logs and, when ret is non-zero, hands ret to AccountProxy.checkLoginExpired. onFailure only logs
 * the error data.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class FollowAddRecordBatchHandler extends AppResponseHandler {
    final FollowManageProxy proxy;

    FollowAddRecordBatchHandler(FollowManageProxy _proxy) {
        proxy = _proxy;
    }

    public void handleAddBatchSuccess(CloudResponse result, boolean isCache) {
        com.lanvenex.utils.log.TVCommonLog.i("AppResponseHandler", "FollowManagerProxy addRecordBatch success");
        // A null reply is skipped, and ret 0 needs no login check; isCache is not consulted.
        if (result != null && result.ret != 0) {
            // error handle
            AccountProxy.checkLoginExpired(result.ret);
        }
    }

    @Override
    public void onFailure(RespErrorData errData) {
        com.lanvenex.utils.log.TVCommonLog.e("AppResponseHandler", "FollowManagerProxy addRecordBatch onFailure errMsg=" + errData.toString());
    }

    @Override
    public void onSuccess(Object obj, boolean isCache) {
        handleAddBatchSuccess((CloudResponse) obj, isCache);
    }
}

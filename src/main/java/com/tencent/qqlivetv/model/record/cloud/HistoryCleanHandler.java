/*
 * Handles the response to the history clean request sent by HistoryCloudManager.clearRecords.
 * Success is logged, and a nonzero ret code is passed to AccountProxy's login-expiry check.
 * Failure is logged as an error only.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class HistoryCleanHandler extends AppResponseHandler<CloudResponse> {
    /**
     * The manager that built this handler, stored at construction.
     */
    final HistoryCloudManager manager;

    HistoryCleanHandler(HistoryCloudManager historyCloudManager) {
        this.manager = historyCloudManager;
    }

    public void handleSuccess(CloudResponse data, boolean fromCache) {
        TVCommonLog.i("AppResponseHandler", "HistoryCloudManage cleanRecord success");
        // With ret 0 nothing follows the log. Any nonzero ret is checked for login expiry, and a
        // null body skips the check.
        if (data != null && data.ret != 0) {
            AccountProxy.checkLoginExpired(data.ret);
        }
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onFailure(RespErrorData errMsg) {
        TVCommonLog.e("AppResponseHandler", "HistoryCloudManage cleanRecord onFailure errMsg=" + errMsg.toString());
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onSuccess(CloudResponse data, boolean fromCache) {
        // fromCache does not change the steps taken.
        handleSuccess(data, fromCache);
    }
}

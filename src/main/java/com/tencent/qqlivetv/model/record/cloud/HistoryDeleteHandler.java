/*
 * Handles the response to the history delete request sent by HistoryCloudManager.deleteRecords.
 * Success is logged, and a nonzero ret is passed to the login-expiry check. Failure is logged as
 * an error and nothing more.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class HistoryDeleteHandler extends AppResponseHandler<CloudResponse> {
    /**
     * The manager that built this handler, stored at construction.
     */
    final HistoryCloudManager manager;

    HistoryDeleteHandler(HistoryCloudManager historyCloudManager) {
        this.manager = historyCloudManager;
    }

    public void handleSuccess(CloudResponse data, boolean fromCache) {
        TVCommonLog.i("AppResponseHandler", "HistoryCloudManage deleteRecord success");
        // ret 0 ends after the log. A nonzero ret goes to AccountProxy.checkLoginExpired, and a
        // null body skips it.
        if (data != null && data.ret != 0) {
            AccountProxy.checkLoginExpired(data.ret);
        }
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onFailure(RespErrorData errMsg) {
        TVCommonLog.e("AppResponseHandler", "HistoryCloudManage deleteRecord onFailure errMsg=" + errMsg.toString());
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onSuccess(CloudResponse data, boolean fromCache) {
        // Cached and fresh responses are treated alike.
        handleSuccess(data, fromCache);
    }
}

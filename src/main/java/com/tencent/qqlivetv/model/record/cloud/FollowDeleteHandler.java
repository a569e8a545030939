/*
 * Handles the response to the follow cancel request sent by FollowCloudManager.deleteRecords.
 * Success is logged, and a nonzero ret is checked for login expiry. Failure writes an error log
 * and nothing else.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class FollowDeleteHandler extends AppResponseHandler<CloudResponse> {
    /**
     * The manager that built this handler, stored at construction.
     */
    final FollowCloudManager manager;

    FollowDeleteHandler(FollowCloudManager followCloudManager) {
        this.manager = followCloudManager;
    }

    public void handleSuccess(CloudResponse data, boolean fromCache) {
        TVCommonLog.i("AppResponseHandler", "FollowCloudManager deleteRecord success");
        // A ret of 0 stops after the log. A nonzero ret goes to AccountProxy.checkLoginExpired,
        // and a null body skips the check.
        if (data != null && data.ret != 0) {
            AccountProxy.checkLoginExpired(data.ret);
        }
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onFailure(RespErrorData errMsg) {
        TVCommonLog.e("AppResponseHandler", "FollowCloudManager deleteRecord onFailure errMsg=" + errMsg.toString());
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onSuccess(CloudResponse data, boolean fromCache) {
        // Cached and fresh responses take the same path.
        handleSuccess(data, fromCache);
    }
}

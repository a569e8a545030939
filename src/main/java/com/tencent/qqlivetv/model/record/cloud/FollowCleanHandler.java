/*
 * Handles the response to the follow clean request that FollowCloudManager.clearRecords sends.
 * Success is logged, and a nonzero ret code is passed to AccountProxy's login-expiry check.
 * Failure is only logged.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

class FollowCleanHandler extends AppResponseHandler<CloudResponse> {
    /**
     * The manager that built this handler, stored at construction.
     */
    final FollowCloudManager manager;

    FollowCleanHandler(FollowCloudManager followCloudManager) {
        this.manager = followCloudManager;
    }

    public void handleSuccess(CloudResponse data, boolean fromCache) {
        TVCommonLog.i("AppResponseHandler", "FollowCloudManager cleanRecord success");
        // A ret of 0 ends here after the log. Any other code is passed to checkLoginExpired, and a
        // null body is skipped.
        if (data != null && data.ret != 0) {
            AccountProxy.checkLoginExpired(data.ret);
        }
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onFailure(RespErrorData errMsg) {
        TVCommonLog.e("AppResponseHandler", "FollowCloudManager cleanRecord onFailure errMsg=" + errMsg.toString());
    }

    @Override // com.tencent.qqlive.core.AppResponseHandler
    public void onSuccess(CloudResponse data, boolean fromCache) {
        // fromCache is handed on, but handleSuccess runs the same steps for either value.
        handleSuccess(data, fromCache);
    }
}

/*
 * Handles the server reply that carries the cloud copy of history records. A reply with errCode
 * zero has its videoList merged with all records in the manager's local store, but only while the
 * login is not expired. A null reply or a nonzero errCode ends the handling early, and a transport
 * failure is only logged.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudResponse;

import java.util.ArrayList;

class LocalSyncResponseHandler extends AppResponseHandler {
    final HistoryManageProxy manager;

    LocalSyncResponseHandler(HistoryManageProxy historymanageproxy) {
        super();
        manager = historymanageproxy;
    }

    public void handleSyncResult(CloudResponse cloudresponse, boolean flag) {
        if(cloudresponse == null)
            return;
        // Checked before errCode, so a reply with both a nonzero ret and an error code still
        // reaches the login-expiry check.
        if(cloudresponse.ret != 0)
            AccountProxy.checkLoginExpired(cloudresponse.ret);
        if(cloudresponse.errCode != 0) {
            TVCommonLog.i("AppResponseHandler", (new StringBuilder()).append("syncRecordToLocal errMsg=").append(cloudresponse.toString()).toString());
            return;
        }
        TVCommonLog.i("AppResponseHandler", (new StringBuilder()).append("syncRecordToLocal success msg=").append(cloudresponse.toString()).toString());
        ArrayList arraylist = cloudresponse.videoList;
        // The cloud list goes to mergeRecords as the first argument and the local list as the
        // second.
        ArrayList arraylist1 = manager.localStore.getAll();
        if(AccountProxy.isLoginNotExpired())
            manager.mergeRecords(arraylist, arraylist1);
        else
            TVCommonLog.i("AppResponseHandler", "syncRecordToLocal onSuccess AccountProxy.isLoginNotExpired() false");
        TVCommonLog.i("AppResponseHandler", "syncRecordToLocal end");
    }

    @Override
    public void onFailure(RespErrorData resperrordata) {
        TVCommonLog.e("AppResponseHandler", (new StringBuilder()).append("syncRecordToLocal onFailure errMsg=").append(resperrordata.toString()).toString());
    }

    @Override
    public void onSuccess(Object obj, boolean flag) {
        handleSyncResult((CloudResponse)obj, flag);
    }
}

/*
 * Receives the response to the exit dialog data request and stores the parsed data on the
 * TVExitDialogHelper it was built with. On failure, it asks that helper to load the data from its
 * cache instead.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.sports.bean.ExitDialogData;

class ExitDialogResponseHandler extends AppResponseHandler {
    final TVExitDialogHelper dialogHelper;

    ExitDialogResponseHandler(TVExitDialogHelper helper) {
        this.dialogHelper = helper;
    }

    public void handleDialogData(ExitDialogData data, boolean cached) {
        // The helper's lock is held only around the assignment, so other code that takes the same
        // lock never sees the write half done.
        this.dialogHelper.lock.lock();
        TVCommonLog.d("AppResponseHandler", "dlg. mExitDialogData lock ");
        this.dialogHelper.mExitDialogData = data;
        this.dialogHelper.lock.unlock();
        TVCommonLog.d("AppResponseHandler", "dlg. mExitDialogData unlock ");
        TVCommonLog.d("AppResponseHandler", "dlg. mTVExitDialogDataResp onSuccess");
    }

    @Override
    public void onFailure(RespErrorData error) {
        String str = "AppResponseHandler";
        StringBuilder append = new StringBuilder().append("dlg. mTVExitDialogDataResp onFailure errorCode= ");
        // A null error is logged as the text "null" so that the failure is still recorded.
        Object obj = error != null ? error.errCode + "" : "null";
        TVCommonLog.e(str, append.append(obj).toString());
        // A failed request falls back to the helper's cached exit dialog data rather than leaving
        // the field untouched.
        this.dialogHelper.loadExitDialogDataFromCache();
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        // The cast expects the request to have parsed into ExitDialogData; any other type throws
        // ClassCastException here.
        handleDialogData((ExitDialogData) data, cached);
    }
}

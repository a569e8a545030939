/*
 * Sends the exit-dialog request with the history payload built by HistoryRecordTask, which posts
 * this task to the UI thread; the reply goes to the helper's mTVExitDialogDataResp handler.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.RequestHandler;
import com.tencent.qqlive.core.detail.ExitDialogRequest;
import com.tencent.qqlivetv.GlobalManager;

class ExitDialogRequestTask implements Runnable {
    final HistoryRecordTask task;
    final String payload;

    ExitDialogRequestTask(HistoryRecordTask task, String payload) {
        super();
        this.task = task;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            RequestHandler requestHandler = new ExitDialogRequest(this.payload, true);
            // Request mode 3 is passed unchanged; any exception from building or sending the
            // request is logged under the helper's tag and goes no further.
            requestHandler.setRequestMode(3);
            GlobalManager.getInstance().getAppEngine().get(requestHandler, this.task.helper.mTVExitDialogDataResp);
        } catch (Exception e) {
            TVCommonLog.e(TVExitDialogHelper.TAG, e.getMessage());
        }
    }
}

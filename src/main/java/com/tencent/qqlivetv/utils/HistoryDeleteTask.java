/*
 * Handles a history delete: clears the helper's count and cover-id list, overwrites the cached
 * exit-dialog file with an empty string, then clears isInited so the following load starts a new
 * request, this time without history records.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;

class HistoryDeleteTask implements Runnable {
    final HistoryDeleteReceiver receiver;

    HistoryDeleteTask(HistoryDeleteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.helper.historyNum = 0;
        this.receiver.helper.historyCids.setLength(0);
        JsonFileUtils.writeFile(QQLiveTV.getInstance().getCacheDir().getAbsolutePath(), "", "tv_exit_diaolg_datas");
        TVCommonLog.d(TVExitDialogHelper.TAG, "hsh. mExitDialogWatchHistoryChangedReceiver history delete.");
        // Must come before the load call; otherwise the isInited guard in
        // loadExitDialogDataFromNetwork makes that call do nothing.
        TVExitDialogHelper.isInited = false;
        this.receiver.helper.loadExitDialogDataFromNetwork(false);
    }
}

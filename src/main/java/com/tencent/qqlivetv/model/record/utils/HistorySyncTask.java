/*
 * Each run starts a cloud-to-local history sync, which skips itself when not logged in, and
 * reposts syncTask 900000 ms (15 minutes) later, so the loop repeats.
 */
package com.tencent.qqlivetv.model.record.utils;

class HistorySyncTask implements Runnable {
    final HistoryManageProxy proxy;

    HistorySyncTask(HistoryManageProxy _proxy) {
        proxy = _proxy;
    }


    @Override
    public void run() {
        proxy.syncRecordToLocal();
        //60*15 15分钟同步一次
        RecordCommonUtils.HANDLER_MAIN.postDelayed(proxy.syncTask, 60 * 15 * 1000);
    }
}

/*
 * Runnable that syncs the child history from the cloud and then reposts itself on the main handler
 * to run again 15 minutes later.
 */
package com.tencent.qqlivetv.model.record.utils;

class SyncRecordTask implements Runnable {
    final ChildHistoryManagerProxy proxy;

    SyncRecordTask(ChildHistoryManagerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        this.proxy.syncRecordToLocal();
        RecordCommonUtils.HANDLER_MAIN.postDelayed(this.proxy.syncTask, RecordCommonUtils.SYNC_RECORD_TIME);
    }
}

/*
 * Each run starts a cloud-to-local follow sync and reposts the proxy's syncTask 900000 ms (15
 * minutes) later, so the sync repeats indefinitely.
 */
package com.tencent.qqlivetv.model.record.utils;

class FollowSyncTask implements Runnable {
    final FollowManageProxy proxy;

    FollowSyncTask(FollowManageProxy _proxy) {
        proxy = _proxy;
    }


    @Override
    public void run() {
        proxy.syncRecordToLocal();
        //60*15 15分钟同步一次
        RecordCommonUtils.HANDLER_MAIN.postDelayed(proxy.syncTask, 60 * 15 * 1000);
    }
}

/*
 * Callback for the persistent record store: when parsing finishes, it copies the parsed records
 * into the proxy's memory cache, notifies native code of a child-history change and returns false.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ParseListener;

import java.util.ArrayList;

class LocalRecordParseListener implements ParseListener<VideoInfo> {
    final ChildHistoryManagerProxy proxy;

    LocalRecordParseListener(ChildHistoryManagerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean onParseCompleted(ArrayList<VideoInfo> records) {
        this.proxy.localStore.putAll(records);
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
        return false;
    }
}

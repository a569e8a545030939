/*
 * Parse callback registered on the history record store: it logs the batch size, puts every parsed
 * record into the proxy's local cache, raises the watch-history native notice, and returns false.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ParseListener;

import java.util.ArrayList;

class HistoryParseListener implements ParseListener<VideoInfo> {
    final HistoryManageProxy proxy;

    HistoryParseListener(HistoryManageProxy _proxy) {
        proxy = _proxy;
    }

    @Override
    public boolean onParseCompleted(ArrayList<VideoInfo> videoInfoList) {
        TVCommonLog.i("HistoryManageProxy", "onParseCompleted="+videoInfoList.size());
        proxy.localStore.putAll(videoInfoList);
        //记录发生变化
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
        return false;
    }
}

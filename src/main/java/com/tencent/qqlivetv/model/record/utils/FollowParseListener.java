/*
 * Parse callback registered on the follow record store: it puts every parsed record into the
 * proxy's local cache, raises the follow-changed native notice, and returns false.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.request.ParseListener;

import java.util.ArrayList;

class FollowParseListener implements ParseListener<VideoInfo> {
    final FollowManageProxy proxy;

    FollowParseListener(FollowManageProxy _proxy) {
        proxy = _proxy;
    }

    @Override
    public boolean onParseCompleted(ArrayList<VideoInfo> videoInfoList) {
        proxy.localStore.putAll(videoInfoList);
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
        return false;
    }
}

/*
 * Contract shared by the follow, history and child-history cloud managers. Add and fetch take a
 * response handler, while clear and delete take none, so their outcome is handled inside each
 * implementation.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public interface CloudRecordManager {
    void addRecord(VideoInfo videoInfo, AppResponseHandler<CloudResponse> appResponseHandler);

    void addRecords(ArrayList<VideoInfo> arrayList, AppResponseHandler<CloudResponse> appResponseHandler);

    void clearRecords();

    void deleteRecord(VideoInfo videoInfo);

    void deleteRecords(ArrayList<VideoInfo> arrayList);

    void fetchRecords(AppResponseHandler<CloudResponse> appResponseHandler, int i);
}

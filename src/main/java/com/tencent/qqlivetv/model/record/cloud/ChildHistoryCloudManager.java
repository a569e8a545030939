/*
 * Sends child watch-history requests through CloudRequestTask. Fetching uses the child sync
 * request type, and adding sends the child add type. Single-record add and delete wrap the record
 * in a one-element list and go through the batch methods. Clearing and deleting send nothing and
 * only write an info log.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class ChildHistoryCloudManager implements CloudRecordManager {
    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void fetchRecords(AppResponseHandler<CloudResponse> listener, int dueTime) {
        // The payload is null, and dueTime is passed through unchanged as the request's time
        // argument.
        CloudRequestTask.sendRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CHILD_SYNC, dueTime, listener);
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void clearRecords() {
        // No request goes out, so the cloud copy is left as it is.
        TVCommonLog.i("ChildHistoryCloudManager", "ChildHistoryCloudManager cleanRecord not support");
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void addRecord(VideoInfo record, AppResponseHandler<CloudResponse> listener) {
        // A null record is dropped, and the listener is never called in that case.
        if (record != null) {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            videos.add(record);
            addRecords(videos, listener);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void deleteRecord(VideoInfo record) {
        if (record != null) {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            videos.add(record);
            // The wrapped list reaches deleteRecords, which only logs, so no request follows.
            deleteRecords(videos);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void deleteRecords(ArrayList<VideoInfo> records) {
        TVCommonLog.i("ChildHistoryCloudManager", "ChildHistoryCloudManager deleteRecord not support");
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void addRecords(ArrayList<VideoInfo> records, AppResponseHandler<CloudResponse> listener) {
        // For a null or empty list no request is sent and the listener never hears back. A
        // non-empty list goes out with time argument 0.
        if (records != null && !records.isEmpty()) {
            CloudRequestTask.sendRequest(records, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CHILD_ADD, 0, listener);
        }
    }
}

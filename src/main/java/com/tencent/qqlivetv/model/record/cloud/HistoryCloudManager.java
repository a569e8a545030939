/*
 * Sends watch-history requests through CloudRequestTask, using get-all, clean, add and delete
 * request types. Clear and delete build their own handler, HistoryCleanHandler or
 * HistoryDeleteHandler, while add and fetch report to the caller's listener. A single record is
 * wrapped in a one-element list so it goes through the same batch checks.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class HistoryCloudManager implements CloudRecordManager {
    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void fetchRecords(AppResponseHandler<CloudResponse> listener, int dueTime) {
        // The payload is null, and dueTime is passed through as the request's time argument.
        CloudRequestTask.sendRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_GETALL, dueTime, listener);
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void clearRecords() {
        // Clean sends a null payload with time argument 0, and only HistoryCleanHandler sees the
        // result.
        CloudRequestTask.sendRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CLEAN, 0, new HistoryCleanHandler(this));
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void addRecord(VideoInfo record, AppResponseHandler<CloudResponse> listener) {
        // A null record sends nothing, and the listener is not called.
        if (record != null) {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            videos.add(record);
            addRecords(videos, listener);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void deleteRecord(VideoInfo record) {
        // A null record sends nothing; otherwise the one-element list goes through the batch
        // delete path.
        if (record != null) {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            videos.add(record);
            deleteRecords(videos);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void deleteRecords(ArrayList<VideoInfo> records) {
        // A null or empty list sends no request. A non-empty list goes as one delete request with
        // time argument 0.
        if (records != null && !records.isEmpty()) {
            CloudRequestTask.sendRequest(records, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_DEL, 0, new HistoryDeleteHandler(this));
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void addRecords(ArrayList<VideoInfo> records, AppResponseHandler<CloudResponse> listener) {
        // A null or empty list sends no request and leaves the listener uncalled.
        if (records != null && !records.isEmpty()) {
            CloudRequestTask.sendRequest(records, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_ADD, 0, listener);
        }
    }
}

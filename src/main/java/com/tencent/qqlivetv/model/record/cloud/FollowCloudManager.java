/*
 * Sends follow-list requests through CloudRequestTask, one request type per operation: get-list,
 * clean, add and cancel. Clear and delete attach their own handler, FollowCleanHandler or
 * FollowDeleteHandler, which logs the result and checks for login expiry. Add and fetch use the
 * caller's listener. Single-record calls wrap the record in a one-element list and reuse the batch
 * methods.
 */
package com.tencent.qqlivetv.model.record.cloud;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

public class FollowCloudManager implements CloudRecordManager {
    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void fetchRecords(AppResponseHandler<CloudResponse> listener, int dueTime) {
        // The payload is null, and dueTime is passed through as the request's time argument.
        CloudRequestTask.sendRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_GETLIST, dueTime, listener);
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void clearRecords() {
        // Clean sends a null payload with time argument 0, and the result goes only to
        // FollowCleanHandler.
        CloudRequestTask.sendRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CLEAN, 0, new FollowCleanHandler(this));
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
        // A null record sends nothing; otherwise the one-element list follows the batch delete
        // path.
        if (record != null) {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            videos.add(record);
            deleteRecords(videos);
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void deleteRecords(ArrayList<VideoInfo> records) {
        // A null or empty list sends no request. A non-empty list goes as one cancel request with
        // time argument 0.
        if (records != null && !records.isEmpty()) {
            CloudRequestTask.sendRequest(records, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CANCEL, 0, new FollowDeleteHandler(this));
        }
    }

    @Override // com.tencent.qqlivetv.model.record.cloud.CloudRecordManager
    public void addRecords(ArrayList<VideoInfo> records, AppResponseHandler<CloudResponse> listener) {
        // A null or empty list sends no request and leaves the listener uncalled.
        if (records != null && !records.isEmpty()) {
            CloudRequestTask.sendRequest(records, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_ADD, 0, listener);
        }
    }
}

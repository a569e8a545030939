/*
 * Static bridge between serialized JCE bytes and FollowRecordFacade. Single records are decoded
 * with JCE_COMMON_CONVERTOR and lists with JCE_ARRAY_CONVERTOR before the matching facade call.
 * Every read encodes its answer as a list with JCE_ARRAY_CONVERTOR, even a single lookup by cover
 * id. A null input is logged and dropped. A read returns null for both a null and an empty result,
 * so an empty follow list and a failed lookup look the same to the caller.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.FollowRecordFacade;

import java.util.ArrayList;

/**
 * 用于实现向C++暴露JNI接口
 *
 */
public final class FollowJniHelper {
    private static final String TAG = "FollowJniHelper";

    public static void addRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "addRecord videoListByte == null");
            return;
        }

        // The decoded record goes to the facade unchecked; this method adds no null check on the
        // decode result.
        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        FollowRecordFacade.addFollow(videoInfo);
    }

    public static void addRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "addRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        FollowRecordFacade.addFollows(arrayList);
    }

    /**
     * Clears nothing itself; the login flag becomes the argument of FollowRecordFacade.setEnabled
     * unchanged.
     */
    public static void cleanRecord(boolean isLogin) {
        FollowRecordFacade.setEnabled(isLogin);
    }

    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "deleteRecord videoListByte == null");
            return;
        }

        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        FollowRecordFacade.removeFollow(videoInfo);
    }

    public static void deleteRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        FollowRecordFacade.removeFollows(arrayList);
    }

    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = FollowRecordFacade.getAllFollows();
        // Empty and null lists share one log line and both yield null rather than an encoded empty
        // list.
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecord videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordByCid(String cid) {
        // The lookup takes only a cover id, unlike the play-record bridge, which also needs a vid.
        VideoInfo videoInfo = FollowRecordFacade.findFollow(cid);
        if (videoInfo == null) {
            TVCommonLog.i(TAG, "getRecordByCid video == null");
            return null;
        }

        // The single match is wrapped in a list so it is encoded exactly like getRecord's output.
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        videoList.add(videoInfo);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordToday() {
        // Served by getRecentFollows, with the same null-on-empty rule.
        ArrayList<VideoInfo> videoList = FollowRecordFacade.getRecentFollows();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordToday videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordWeekIn() {
        // Served by the facade's getCachedFollows.
        ArrayList<VideoInfo> videoList = FollowRecordFacade.getCachedFollows();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordWeekIn videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordWeekOut() {
        // Served by the facade's getPendingFollows; no results also means null.
        ArrayList<VideoInfo> videoList = FollowRecordFacade.getPendingFollows();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordWeekOut videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    /**
     * Delegates entirely to clearFollows, with no input and no return value.
     */
    public static void syncRecordToLocal() {
        FollowRecordFacade.clearFollows();
    }
}

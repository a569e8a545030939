/*
 * Static bridge between serialized JCE bytes and HistoryRecordFacade. Inputs are decoded with
 * JCE_COMMON_CONVERTOR for one VideoInfo or JCE_ARRAY_CONVERTOR for a list, then forwarded to the
 * matching facade call. Outputs are always list-encoded with JCE_ARRAY_CONVERTOR, including the
 * single lookup by cover id. A null byte array is only logged, and a null or empty read result
 * becomes a null return. Besides reads and writes, two sync entry points map directly onto the
 * facade's purgeHistories and clearHistories.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryRecordFacade;

import java.util.ArrayList;

/**
 * 用于实现向C++暴露JNI接口
 *
 */
public final class HistoryJniHelper {
    private static final String TAG = "HistoryJniHelper";

    public static void addRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "addRecord videoListByte == null");
            return;
        }

        // No null check on the decoded record here; what a null VideoInfo does is up to the
        // facade.
        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        HistoryRecordFacade.addHistory(videoInfo);
    }

    public static void addRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "addRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        HistoryRecordFacade.addHistories(arrayList);
    }

    /**
     * Clears nothing itself; the login state is handed to HistoryRecordFacade.setEnabled as is.
     */
    public static void cleanRecord(boolean isLogin) {
        HistoryRecordFacade.setEnabled(isLogin);
    }

    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "deleteRecord videoListByte == null");
            return;
        }

        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        HistoryRecordFacade.removeHistory(videoInfo);
    }

    public static void deleteRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        HistoryRecordFacade.removeHistories(arrayList);
    }

    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = HistoryRecordFacade.getAllHistories();
        // A null list and an empty list log the same text and both return null instead of an
        // encoded empty list.
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecord videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordByCid(String cid) {
        VideoInfo videoInfo = HistoryRecordFacade.findHistory(cid);
        if (videoInfo == null) {
            TVCommonLog.i(TAG, "getRecordByCid video == null");
            return null;
        }

        // Wrapping the single match in a list keeps the output in the same array encoding that
        // getRecord produces.
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        videoList.add(videoInfo);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordToday() {
        // Served by getRecentHistories, with the same null-on-empty rule.
        ArrayList<VideoInfo> videoList = HistoryRecordFacade.getRecentHistories();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordToday videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordWeekIn() {
        // Served by the facade's getSyncedHistories.
        ArrayList<VideoInfo> videoList = HistoryRecordFacade.getSyncedHistories();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordWeekIn videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordWeekOut() {
        // Served by the facade's getPendingHistories; an empty result returns null as well.
        ArrayList<VideoInfo> videoList = HistoryRecordFacade.getPendingHistories();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordWeekOut videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    /**
     * Despite its name, the whole step is purgeHistories on the facade; nothing is sent or
     * returned by this method itself.
     */
    public static void syncRecordToCloud() {
        HistoryRecordFacade.purgeHistories();
    }

    /**
     * The whole step is clearHistories on the facade, the same call the other bridges make for
     * their own records.
     */
    public static void syncRecordToLocal() {
        HistoryRecordFacade.clearHistories();
    }
}

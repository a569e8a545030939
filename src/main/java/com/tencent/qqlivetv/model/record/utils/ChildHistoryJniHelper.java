/*
 * Static bridge between serialized JCE bytes and PlayRecordFacade. Each write decodes its input, a
 * single VideoInfo with JCE_COMMON_CONVERTOR or a list with JCE_ARRAY_CONVERTOR, and hands the
 * result to the matching facade call. Each read fetches from the facade and encodes the result
 * back into list form with JCE_ARRAY_CONVERTOR, even when only one record is found. A null byte
 * array is logged and ignored. A read returns null both when the facade gives null and when it
 * gives an empty list, so the caller cannot tell the two apart.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.PlayRecordFacade;

import java.util.ArrayList;

/**
 * 用于实现向C++暴露JNI接口
 *
 */
public final class ChildHistoryJniHelper {
    private static final String TAG = "ChildHistoryJniHelper";

    public static void addRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "addRecord videoListByte == null");
            return;
        }

        // The decoded record is passed on without a null check here, so any such check is left to
        // the facade.
        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        PlayRecordFacade.addRecord(videoInfo);
    }

    public static void addRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "addRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        PlayRecordFacade.addRecords(arrayList);
    }

    /**
     * Nothing is cleared in this method; the login flag is passed straight through as the facade's
     * enabled value.
     */
    public static void cleanRecord(boolean isLogin) {
        PlayRecordFacade.setEnabled(isLogin);
    }

    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TVCommonLog.i(TAG, "deleteRecord videoListByte == null");
            return;
        }

        VideoInfo videoInfo = RecordCommonUtils.JCE_COMMON_CONVERTOR.fromBytes(videoListByte);
        PlayRecordFacade.removeRecord(videoInfo);
    }

    public static void deleteRecordBatch(byte[] videoListByteArray) {
        if (videoListByteArray == null) {
            TVCommonLog.i(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }

        ArrayList<VideoInfo> arrayList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.fromBytes(videoListByteArray);
        PlayRecordFacade.removeRecords(arrayList);
    }

    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = PlayRecordFacade.getAllRecords();
        // Null and empty lists log the same message and both return null rather than an encoded
        // empty list.
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecord videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordByCidAndVid(String cid, String vid) {
        VideoInfo videoInfo = PlayRecordFacade.findRecord(cid, vid);
        if (videoInfo == null) {
            TVCommonLog.i(TAG, "getRecordByCidAndVid video == null");
            return null;
        }

        // Wrapped in a one-element list so the result uses the same array encoding as getRecord,
        // and the caller decodes one format for both.
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        videoList.add(videoInfo);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordToday() {
        // Backed by the facade's getRecentRecords, with the same null-on-empty rule as getRecord.
        ArrayList<VideoInfo> videoList = PlayRecordFacade.getRecentRecords();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordToday videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordYestoday() {
        // Backed by the facade's getCachedRecords.
        ArrayList<VideoInfo> videoList = PlayRecordFacade.getCachedRecords();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordYestoday videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    public static byte[] getRecordYestodayBefore() {
        // Backed by the facade's getPendingRecords; an empty result also comes back as null.
        ArrayList<VideoInfo> videoList = PlayRecordFacade.getPendingRecords();
        if (videoList == null || videoList.isEmpty()) {
            TVCommonLog.i(TAG, "getRecordYestodayBefore videoList == null");
            return null;
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.toBytes(videoList);
    }

    /**
     * The only step is the facade's clearRecords call; nothing is passed in or returned.
     */
    public static void syncRecordToLocal() {
        PlayRecordFacade.clearRecords();
    }
}

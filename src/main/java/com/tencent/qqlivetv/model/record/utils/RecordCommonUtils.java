/*
 * Shared helpers for the history code: notification names passed to native code, a main-thread
 * handler that runs syncs, JCE convertors for VideoInfo, and list utilities. The list helpers
 * index one list by c_cover_id or v_vid in a HashMap, so a later item with the same key replaces
 * an earlier one. Times are seconds since the epoch, and day boundaries come from local midnight
 * as computed by getTodayTime.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.base.JceArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class RecordCommonUtils {
    public static final String NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE = "WACTH_CHILDREN_HISPTORY_UPDATE";
    public static final String NOTIFICATION_FOLLOW_HISOTYR_UPDATE = "FOLLOW_HISPTORY_UPDATE";
    public static final String NOTIFICATION_WATCH_HISOTYR_UPDATE = "WACTH_HISPTORY_UPDATE";
    private static final String TAG = "RecordCommonUtils";
    public static final int ONE_DAY_TIME = 86400;
    /**
     * Milliseconds between periodic syncs: 900000 ms is 15 minutes.
     */
    public static final int SYNC_RECORD_TIME = 900000;
    /**
     * Bound to the main looper, so posted sync tasks run on the UI thread.
     */
    public static final Handler HANDLER_MAIN = new Handler(Looper.getMainLooper());
    public static final JceCommonConvertor<VideoInfo> JCE_COMMON_CONVERTOR = new JceCommonConvertor<>(VideoInfo.class);
    public static final JceArrayConvertor<VideoInfo> JCE_ARRAY_CONVERTOR = new JceArrayConvertor<>(new JceCommonConvertor<>(VideoInfo.class));

    private RecordCommonUtils() {
    }

    /**
     * Returns the cloud items whose cover id is absent from existList, in cloud order. With a null
     * or empty existList every cloud item is returned; a null or empty cloud list gives an empty
     * result.
     */
    public static ArrayList<VideoInfo> getDistinctVideoListByCid(ArrayList<VideoInfo> existList, ArrayList<VideoInfo> cloudList) {
        ArrayList<VideoInfo> result = new ArrayList<>();
        if (cloudList != null && !cloudList.isEmpty()) {
            if (existList != null && !existList.isEmpty()) {
                Map<String, VideoInfo> existItem = new HashMap<>(existList.size());
                for (VideoInfo item : existList) {
                    existItem.put(item.c_cover_id, item);
                }
                for (VideoInfo cloudItem : cloudList) {
                    VideoInfo existVideoInfo = existItem.get(cloudItem.c_cover_id);
                    if (existVideoInfo == null) {
                        result.add(cloudItem);
                    }
                }
            } else {
                result.addAll(cloudList);
            }
        }
        return result;
    }

    /**
     * For each cloud item whose cover id exists locally and whose view time, duration, publish
     * date or tags differ, the copy with the later view time is returned with operate bit 32 set.
     * Matching local items are changed in place: they take operate and iSubType from the cloud
     * even when nothing is returned.
     */
    public static ArrayList<VideoInfo> getSameVideoListByCid(ArrayList<VideoInfo> cloudList, ArrayList<VideoInfo> existList) {
        ArrayList<VideoInfo> result = new ArrayList<>();
        if (cloudList != null && !cloudList.isEmpty() && existList != null && !existList.isEmpty()) {
            Map<String, VideoInfo> existItem = new HashMap<>();
            for (VideoInfo itiem : existList) {
                existItem.put(itiem.c_cover_id, itiem);
            }
            for (VideoInfo cloudItem : cloudList) {
                VideoInfo existVideoInfo = existItem.get(cloudItem.c_cover_id);
                if (existVideoInfo != null) {
                    existVideoInfo.operate = cloudItem.operate;
                    existVideoInfo.iSubType = cloudItem.iSubType;
                    if (existVideoInfo.viewTime != cloudItem.viewTime || !TextUtils.equals(existVideoInfo.c_timelong, cloudItem.c_timelong) || !TextUtils.equals(existVideoInfo.c_publish_date, cloudItem.c_publish_date) || existVideoInfo.squareTags != cloudItem.squareTags || existVideoInfo.ottTags != cloudItem.ottTags) {
                        TVCommonLog.i(TAG, "getSameVideoListByCid existVideoInfo.viewTime=" + existVideoInfo.viewTime + ",videoInfo.viewTime=" + cloudItem.viewTime + ",existVideoInfo.c_timelong=" + existVideoInfo.c_timelong + ",videoInfo.c_timelong=" + cloudItem.c_timelong + ",existVideoInfo.c_publish_date=" + existVideoInfo.c_publish_date + ",videoInfo.c_publish_date=" + cloudItem.c_publish_date);
                        // On equal view times the local copy wins. It takes the cloud title only
                        // when both copies point at the same vid.
                        if (existVideoInfo.viewTime < cloudItem.viewTime) {
                            cloudItem.operate |= 32;
                            result.add(cloudItem);
                        } else {
                            if (TextUtils.equals(existVideoInfo.v_vid, cloudItem.v_vid)) {
                                existVideoInfo.v_title = cloudItem.v_title;
                            }
                            existVideoInfo.operate |= 32;
                            result.add(existVideoInfo);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static int getTodayTime() {
        long time = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and then parsing with the date-only pattern drops the time of day, giving
            // local midnight in milliseconds. On a parse error, time stays 0 and 0 is returned.
            time = dateFormat.parse(dateFormat.format(new Date())).getTime();
        } catch (ParseException e) {
            TVCommonLog.e(TAG, "getTodayTime ParseException:" + e.getMessage());
        }
        return (int) (time / 1000);
    }

    public static void sortVideoListByViewTime(ArrayList<VideoInfo> localList) {
        Comparator<VideoInfo> cmp = new ViewTimeComparator();
        // Sorts in place; ViewTimeComparator sets the order the day filters walk.
        Collections.sort(localList, cmp);
    }

    /**
     * True only when both lists are non-empty, equal in size and every local vid appears in the
     * cloud list; order and other fields are ignored. Duplicates can pass: local [a, a] and cloud
     * [a, b] compare as the same.
     */
    public static boolean isVideoListSameByVid(ArrayList<VideoInfo> localList, ArrayList<VideoInfo> cloudList) {
        if (localList == null || localList.isEmpty() || cloudList == null || cloudList.isEmpty() || localList.size() != cloudList.size()) {
            return false;
        }
        Map<String, VideoInfo> cloudItem = new HashMap<>();
        for (VideoInfo item : cloudList) {
            cloudItem.put(item.v_vid, item);
        }
        for (VideoInfo localItem : localList) {
            VideoInfo cloudVideoInfo = cloudItem.get(localItem.v_vid);
            if (cloudVideoInfo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any Throwable from the native call, such as an UnsatisfiedLinkError when the native side is
     * not linked, is logged instead of reaching callers such as addRecord.
     */
    public static void notifyNativeRecordChangedImpl(String jceStruct) {
        try {
            notifyNativeRecordChanged(jceStruct);
        } catch (Throwable e) {
            TVCommonLog.e(TAG, "Throwable error: " + e.getMessage());
        }
    }

    private static native void notifyNativeRecordChanged(String str);
}

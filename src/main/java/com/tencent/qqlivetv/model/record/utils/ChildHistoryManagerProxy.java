/*
 * Keeps a child's watch history in three places: an in-memory RecordCache, a persistent
 * RecordStore and a cloud syncer, all built by ChildHistoryFactory in the singleton's constructor.
 * Adds and deletes are applied to all three, clearing the cloud is optional, and every change is
 * then announced to native code through a notification string. Cloud sync runs on the main
 * handler: SyncRecordTask calls syncRecordToLocal, SyncFirstPageHandler gathers up to two pages,
 * and mergeRecordToLocal replaces the local copies when the vid sets differ. Lookups and the day
 * filters read through getRecordList, which sorts the cache contents first.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.store2.RecordStore;
import com.tencent.qqlivetv.model.record.factory.ChildHistoryFactory;
import com.tencent.qqlivetv.model.record.factory.RecordFactory;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChildHistoryManagerProxy {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand out a partly
     * constructed proxy.
     */
    private static volatile ChildHistoryManagerProxy instance = null;
    /**
     * lastTime, lastVid and lastVideoTime hold wall-clock seconds, video id and playback position
     * from the previous calcRealViewTime call. Together they turn consecutive progress reports of
     * one video into elapsed seconds.
     */
    private int lastTime;
    /**
     * Self-rescheduling sync runnable. requestSync removes any queued copy of this same instance
     * before posting it, so the periodic chain does not double.
     */
    Runnable syncTask;
    /**
     * Holds the last viewFrag from a successful single-record upload. calcRealViewTime adds it to
     * its 5-second tolerance.
     */
    int version;
    RecordCache localStore = null;
    private CloudRecordManager cloudStore = null;
    private RecordStore cacheStore = null;
    private String lastVideoTime = "";
    private String lastVid = "";

    private ChildHistoryManagerProxy() {
        this.version = 0;
        this.lastTime = 0;
        this.lastVid = "";
        this.lastVideoTime = "";
        // The task is created here but only runs once requestSync posts it.
        this.syncTask = new SyncRecordTask(this);
        TVCommonLog.i("ChildHistoryManagerProxy", "init ChildHistory start");
        RecordFactory recordFactory = new ChildHistoryFactory();
        this.localStore = recordFactory.createRecordCache();
        this.cloudStore = recordFactory.createRecordSyncer();
        this.cacheStore = recordFactory.createRecordStore();
        // The listener copies the records the persistent store parses into localStore. This lets
        // records saved earlier reach the memory cache once parsing completes.
        this.cacheStore.addWithCallback(new LocalRecordParseListener(this));
        TVCommonLog.i("ChildHistoryManagerProxy", "init ChildHistory end");
    }

    public static ChildHistoryManagerProxy getInstance() {
        if (instance == null) {
            synchronized (ChildHistoryManagerProxy.class) {
                if (instance == null) {
                    instance = new ChildHistoryManagerProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches one cloud page. The handler appends that page to pageIdRecord and then either
     * requests the next page or merges, so this single list is passed down the whole chain.
     */
    void syncRecordPage(int pageID, ArrayList<VideoInfo> pageIdRecord) {
        AppResponseHandler responseHandler = new SyncFirstPageHandler(this, pageID, pageIdRecord);
        this.cloudStore.fetchRecords(responseHandler, pageID);
    }

    void mergeRecordToLocal(ArrayList<VideoInfo> cloudRecord, ArrayList<VideoInfo> localRecord) {
        // Local copies are replaced only when the vid sets differ. isVideoListSameByVid returns
        // false when either list is empty, so an empty cloud result clears both stores.
        if (!RecordCommonUtils.isVideoListSameByVid(localRecord, cloudRecord)) {
            this.localStore.clear();
            // Both stores are cleared before the cloud list is added, so records the cloud no
            // longer has do not survive the merge.
            this.cacheStore.clear();
            this.localStore.putAll(cloudRecord);
            this.cacheStore.addBatch(cloudRecord);
            TVCommonLog.i("ChildHistoryManagerProxy", "mergeRecordToLocal NOTIFICATION_FOLLOW_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
        }
    }

    final void syncRecordToLocal() {
        TVCommonLog.i("ChildHistoryManagerProxy", "syncRecordToLocal start");
        // Fresh accumulator for the paged fetch, which always starts at page 0.
        ArrayList<VideoInfo> cloudRecord = new ArrayList<>();
        syncRecordPage(0, cloudRecord);
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Returns the first match in getRecordList's order. Returns null when the cache gives no list
     * or nothing matches.
     */
    public VideoInfo findRecord(String cid, String vid) {
        ArrayList<VideoInfo> localList = getRecordList();
        if (localList == null) {
            return null;
        }
        Iterator<VideoInfo> it = localList.iterator();
        while (it.hasNext()) {
            VideoInfo item = it.next();
            // Match by vid when one is given, otherwise by cover id.
            if (!TextUtils.isEmpty(vid)) {
                if (TextUtils.equals(item.v_vid, vid)) {
                    return item;
                }
            } else if (TextUtils.equals(item.c_cover_id, cid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sorts the cache's list in place with ViewTimeComparator. A null list from the cache is
     * returned as null.
     */
    public ArrayList<VideoInfo> getRecordList() {
        ArrayList<VideoInfo> localList = this.localStore.getAll();
        if (localList != null) {
            RecordCommonUtils.sortVideoListByViewTime(localList);
        }
        return localList;
    }

    /**
     * Dropping the queued sync and posting it again runs one sync right away and restarts the
     * 15-minute cycle from now.
     */
    public void requestSync() {
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(this.syncTask);
        RecordCommonUtils.HANDLER_MAIN.post(this.syncTask);
    }

    public void addRecord(VideoInfo videoInfo) {
        // Zero means the same video reported an unchanged playback position, so nothing is stored,
        // uploaded or announced.
        int realViewtime = calcRealViewTime(videoInfo);
        if (realViewtime == 0) {
            return;
        }
        videoInfo.sort = realViewtime;
        // view_vid_long starts as the seconds counted for this report. It grows below by the total
        // already stored under the same key.
        videoInfo.view_vid_long = realViewtime;
        videoInfo.datetime = RecordCommonUtils.getTodayTime();
        // One key per video per day: v_vid "abc" with datetime 86400 gives "abc86400". A second
        // report that day finds the first one and adds its view_vid_long.
        String key = videoInfo.v_vid + videoInfo.datetime;
        VideoInfo existsVi = this.localStore.getRecord(key);
        if (existsVi != null) {
            videoInfo.view_vid_long += existsVi.view_vid_long;
        }
        TVCommonLog.e("ChildHistoryManagerProxy", "addRecord realViewTime=" + realViewtime + ",view_vid_long=" + videoInfo.view_vid_long);
        ArrayList<VideoInfo> localList = getRecordList();
        // Keeps the cache under 100 entries by deleting the last entry of the sorted list from all
        // three stores before the new record is written.
        if (localList != null && localList.size() >= 100) {
            deleteRecord(localList.get(localList.size() - 1));
        }
        AppResponseHandler responseHandler = new AddRecordResponseHandler(this);
        // The reply updates version through AddRecordResponseHandler. The local writes and the
        // notification below do not wait for that reply.
        this.cloudStore.addRecord(videoInfo, responseHandler);
        this.localStore.put(videoInfo);
        this.cacheStore.add(videoInfo);
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
    }

    public void addRecordBatch(ArrayList<VideoInfo> recordList) {
        // Unlike addRecord, no view time is computed, no per-day total is summed and no size limit
        // is applied.
        this.localStore.putAll(recordList);
        this.cacheStore.addBatch(recordList);
        AppResponseHandler responseHandler = new AddRecordBatchResponseHandler(this);
        this.cloudStore.addRecords(recordList, responseHandler);
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
    }

    public void clearRecords(boolean clearCloud) {
        this.localStore.clear();
        this.cacheStore.clear();
        if (clearCloud) {
            // With clearCloud false, only this device's copies are emptied. The next sync then
            // finds local empty and restores the cloud list.
            this.cloudStore.clearRecords();
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
    }

    public void deleteRecord(VideoInfo video) {
        this.localStore.remove(video);
        this.cacheStore.delete(video);
        this.cloudStore.deleteRecord(video);
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
    }

    public void deleteRecords(ArrayList<VideoInfo> videos) {
        this.localStore.removeAll(videos);
        this.cacheStore.deleteBatch(videos);
        this.cloudStore.deleteRecords(videos);
        RecordCommonUtils.notifyNativeRecordChangedImpl(RecordCommonUtils.NOTIFICATION_CHILDREN_WATCH_HISOTYR_UPDATE);
    }

    /**
     * Collects items viewed at or after local midnight. The loop stops at the first older item, so
     * it relies on the list being ordered newest first.
     */
    public ArrayList<VideoInfo> getTodayRecords() {
        ArrayList<VideoInfo> localList = getRecordList();
        if (localList == null) {
            return null;
        }
        int todayTime = RecordCommonUtils.getTodayTime();
        ArrayList<VideoInfo> localRecordList = new ArrayList<>();
        Iterator<VideoInfo> it = localList.iterator();
        while (it.hasNext()) {
            VideoInfo item = it.next();
            if (item.viewTime < todayTime) {
                break;
            }
            localRecordList.add(item);
        }
        return localRecordList;
    }

    public ArrayList<VideoInfo> getYesterdayRecords() {
        ArrayList<VideoInfo> localList = getRecordList();
        if (localList == null) {
            return null;
        }
        int todayTime = RecordCommonUtils.getTodayTime();
        // Start of yesterday is one ONE_DAY_TIME before today's midnight. For example, today at
        // 172800 gives 86400, so items with 86400 <= viewTime < 172800 are kept.
        int yesterdayTime = todayTime - 86400;
        ArrayList<VideoInfo> localRecordList = new ArrayList<>();
        Iterator<VideoInfo> it = localList.iterator();
        while (it.hasNext()) {
            VideoInfo item = it.next();
            if (item.viewTime < yesterdayTime) {
                break;
            }
            // Today's items are skipped here rather than ending the loop.
            if (item.viewTime >= yesterdayTime && item.viewTime < todayTime) {
                localRecordList.add(item);
            }
        }
        return localRecordList;
    }

    public ArrayList<VideoInfo> getEarlierRecords() {
        ArrayList<VideoInfo> localList = getRecordList();
        if (localList == null) {
            return null;
        }
        // Keeps everything viewed before yesterday's midnight. It scans the whole list, so unlike
        // the two filters above it needs no ordering.
        int earlierTime = RecordCommonUtils.getTodayTime() - 86400;
        ArrayList<VideoInfo> localRecordList = new ArrayList<>();
        Iterator<VideoInfo> it = localList.iterator();
        while (it.hasNext()) {
            VideoInfo item = it.next();
            if (item.viewTime < earlierTime) {
                localRecordList.add(item);
            }
        }
        return localRecordList;
    }

    /**
     * Seconds elapsed since the previous report of the same video, 0 if the playback position
     * did not move, or 1 when the video changed or the gap is out of range.
     */
    private int calcRealViewTime(VideoInfo videoInfo) {
        int realViewtime;
        // Current time in seconds; temp is the gap since the previous call.
        int i = (int) (System.currentTimeMillis() / 1000);
        int temp = i - this.lastTime;
        if (TextUtils.equals(videoInfo.v_vid, this.lastVid)) {
            // Example with version 0 and the previous call at 100. At 103, temp 3 lies in (0, 5]
            // and counts as 3 seconds, or as 0 if v_time is unchanged. At 110, temp 10 counts as
            // 1.
            if (temp <= getVersion() + 5 && temp > 0) {
                if (TextUtils.equals(this.lastVideoTime, videoInfo.v_time)) {
                    temp = 0;
                }
            } else {
                temp = 1;
            }
            realViewtime = temp;
            // v_time must parse as a long. A negative value clears lastVid, so the next report is
            // treated as a new video.
            if (Long.parseLong(videoInfo.v_time) < 0) {
                this.lastVid = "";
            }
        } else {
            this.lastVid = videoInfo.v_vid;
            realViewtime = 1;
        }
        // Updated on every call, including calls that return 0.
        this.lastVideoTime = videoInfo.v_time;
        this.lastTime = i;
        return realViewtime;
    }
}

/*
 * Keeps the user's watch history in a local cache and a record store, and mirrors changes to a
 * cloud service only while AccountProxy.isLoginNotExpired() is true. Add, delete and clear update
 * the cache, then the store, then the cloud when allowed, and raise the watch-history native
 * notice. requestSync posts HistorySyncTask, which fetches page 0 through LocalSyncResponseHandler
 * when logged in; mergeRecords adds and removes local records to match a cloud list.
 * syncRecordToCloud uploads all local records in one batch, or falls back to requestSync when
 * there are none. HistoryParseListener loads the store's parsed records into the cache.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;
import com.tencent.qqlivetv.model.record.factory.HistoryFactory;
import com.tencent.qqlivetv.model.record.factory.RecordFactory;
import com.tencent.qqlivetv.model.record.store2.RecordStore;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class HistoryManageProxy {

    /**
     * Volatile so the double-checked locking in getInstance never hands a partly built proxy to
     * another thread.
     */
    private static volatile HistoryManageProxy instance = null;
    /**
     * 本地缓存
     */
    RecordCache localStore = null;
    /**
     * 云同步管理者
     */
    private CloudRecordManager cloudSync = null;
    private RecordStore observerHub = null;
    /**
     * One Runnable instance shared by requestSync and HistorySyncTask, so removeCallbacks can
     * cancel any pending run, including the 15-minute repost, before a new post.
     */
    Runnable syncTask = new HistorySyncTask(this);

    private HistoryManageProxy() {
        TVCommonLog.i("HistoryManageProxy", "init History start");
        RecordFactory factory = new HistoryFactory();
        localStore = factory.createRecordCache();
        cloudSync = factory.createRecordSyncer();
        observerHub = factory.createRecordStore();
        //本地缓存监听解析
        observerHub.addWithCallback(new HistoryParseListener(this));
        TVCommonLog.i("HistoryManageProxy", "init History end");
    }

    public static HistoryManageProxy getInstance() {
        if (instance == null) {
            synchronized (HistoryManageProxy.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each building a proxy.
                if (instance == null) {
                    instance = new HistoryManageProxy();
                }
            }
        }
        return instance;
    }


    /**
     * 把云端历史记录合并到本地
     *
     * @param cloudVideoList 云端历史记录
     * @param localVideoList 本地历史记录
     * @return void
     */
    void mergeRecords(ArrayList<VideoInfo> cloudVideoList,
                      ArrayList<VideoInfo> localVideoList) {
        // Both steps compare against the same localVideoList snapshot, and the notice is raised
        // once, only when at least one of them changed something.
        boolean addResult = addRecordsToLocal(cloudVideoList, localVideoList);
        boolean delResult = deleteRecordsToLocal(cloudVideoList, localVideoList);

        if (addResult || delResult) {
            TVCommonLog.i("HistoryManageProxy", "mergeRecordToLocal NOTIFICATION_WATCH_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
        }
    }

    /**
     * 新增
     * 从云端同步给本地的历史记录
     *
     * @param cloudVideoList
     * @param localVideoList
     * @return
     */
    private boolean addRecordsToLocal(ArrayList<VideoInfo> cloudVideoList,
                                      ArrayList<VideoInfo> localVideoList) {
        //本地已存在，需要覆盖的历史记录
        ArrayList<VideoInfo> videoListToAdd = RecordCommonUtils.getSameVideoListByCid(localVideoList, cloudVideoList);
        //差集,如果cloudVideoList的列表中有新增的记录,就把差集返回，再添加到本地
        ArrayList<VideoInfo> newAddVideoInfos = RecordCommonUtils.getDistinctVideoListByCid(localVideoList, cloudVideoList);
        // A new cloud record with a non-empty c_cover_id that differs from v_vid gets bit 0x20 set
        // in operate before the platform check. So the bit is set on that object even when
        // Cocos2dxHelper.getPt() equals the excluded literal and the record is not added.
        for (VideoInfo videoInfo : newAddVideoInfos) {
            TVCommonLog.i("HistoryManageProxy", "addRecordToLocal cloud not in local=" + videoInfo.c_title);
            if (!TextUtils.isEmpty(videoInfo.c_cover_id)
                    && !TextUtils.equals(videoInfo.c_cover_id, videoInfo.v_vid)) {
                videoInfo.operate |= 0x20;
                if (!TextUtils.equals(Cocos2dxHelper.getPt(), "TCL")) {
                    videoListToAdd.add(videoInfo);
                    TVCommonLog.i("HistoryManageProxy", "addRecordToLocal success");
                }
            }
        }

        // The cache is written before the store; returning true tells mergeRecords to send the
        // notice.
        if (!videoListToAdd.isEmpty()) {
            TVCommonLog.i("HistoryManageProxy", "addRecordToLocal videoListToAdd");
            localStore.putAll(videoListToAdd);
            observerHub.addBatch(videoListToAdd);
            return true;
        } else {
            TVCommonLog.i("HistoryManageProxy", "addRecordToLocal null");
            return false;
        }
    }

    /**
     * 删除
     * 本地要删除的历史记录
     *
     * @param cloudVideoList
     * @param localVideoList
     * @return
     */
    private boolean deleteRecordsToLocal(ArrayList<VideoInfo> cloudVideoList,
                                         ArrayList<VideoInfo> localVideoList) {
        //差集,本地有而云端没有的记录,从本地删除
        ArrayList<VideoInfo> videoListToDel = RecordCommonUtils.getDistinctVideoListByCid(cloudVideoList, localVideoList);

        // If the cloud list is empty, every local record counts as missing from the cloud and is
        // removed.
        if (!videoListToDel.isEmpty()) {
            TVCommonLog.i("HistoryManageProxy", "deleteRecordToLocal videoListToDel");
            localStore.removeAll(videoListToDel);
            observerHub.deleteBatch(videoListToDel);
            return true;
        } else {
            TVCommonLog.i("HistoryManageProxy", "deleteRecordToLocal null");
            return false;
        }
    }

    void syncRecordToLocal() {
        // Without a valid login nothing is fetched, yet HistorySyncTask still reposts itself, so
        // the check runs again 15 minutes later.
        if (!AccountProxy.isLoginNotExpired()) {
            TVCommonLog.i("HistoryManageProxy", "syncRecordToLocalTime AccountProxy.isLoginNotExpired() false");
            return;
        }
        TVCommonLog.i("HistoryManageProxy", "syncRecordToLocal start");
        //拉取云历史记录
        cloudSync.fetchRecords(new LocalSyncResponseHandler(this), 0);
    }


    /**********************************************以下对外接口*************************************************/
    /**
     * 查询记录 通过Id
     * 对外的接口
     *
     * @param dataId 记录的唯一id，如cid等
     * @return VideoInfo  找到的记录
     */
    public VideoInfo findRecord(String dataId) {

        return localStore.getRecord(dataId);
    }

    /**
     * 获取本地历史记录
     * 对外的接口
     *
     * @return ArrayList<VideoInfo>
     */
    public ArrayList<VideoInfo> getLocalRecords() {
        // getAll may return null, which is passed back unsorted. getTodayRecords and
        // getRecentWeekRecords stop at the first record older than their window, so they depend on
        // this sort putting the newest viewTime first.
        ArrayList<VideoInfo> result = localStore.getAll();
        if (null != result) {
            RecordCommonUtils.sortVideoListByViewTime(result);
        }
        return result;
    }

    /**
     * 开启HistoryInfoList请求任务
     * 对外的接口
     */
    public void requestSync() {
        // Removing first leaves at most one pending syncTask: any delayed repost is dropped, the
        // sync runs at once, and run() schedules the next.
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(syncTask);
        RecordCommonUtils.HANDLER_MAIN.post(syncTask);
    }

    /**
     * 删除一条数据
     *
     * @param record VideoInfo
     */
    public void deleteRecord(VideoInfo record) {
        localStore.remove(record);
        observerHub.delete(record);
        // The local copy is always removed; the cloud delete is sent only with a valid login and
        // is not queued for later otherwise.
        if (AccountProxy.isLoginNotExpired()) {
            cloudSync.deleteRecord(record);
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * 添加一条数据
     *
     * @param record VideoInfo
     */
    public void addRecord(VideoInfo record, boolean isNeedAddToCloud) {
        //本地超出100个清一条
        ArrayList<VideoInfo> result = getLocalRecords();
        // With 100 or more records, the last one after sorting goes through deleteRecord, which
        // sends its own notice and, when logged in, a cloud delete. At exactly 100 this leaves 99
        // plus the new record.
        if (null != result && result.size() >= 100) {
            VideoInfo last = result.get(result.size() - 1);
            deleteRecord(last);
        }
        localStore.put(record);
        observerHub.add(record);
        // Both the caller's flag and a valid login are needed to upload; the local write above
        // happens either way.
        if (isNeedAddToCloud && AccountProxy.isLoginNotExpired()) {
            cloudSync.addRecord(record, new HistoryAddRecordHandler(this));
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * 删除多条数据
     *
     * @param records ArrayList<VideoInfo>
     */
    public void deleteRecordBatch(ArrayList<VideoInfo> records) {
        localStore.removeAll(records);
        observerHub.deleteBatch(records);
        if (AccountProxy.isLoginNotExpired()) {
            //带批量删除功能
            cloudSync.deleteRecords(records);
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * 添加多条数据
     *
     * @param records ArrayList<VideoInfo>
     */
    public void addRecordBatch(ArrayList<VideoInfo> records, boolean isNeedAddToCloud) {
        localStore.putAll(records);
        observerHub.addBatch(records);
        // Unlike addRecord, no 100-record cap is applied, so a batch can take the local count
        // above 100.
        if (isNeedAddToCloud && AccountProxy.isLoginNotExpired()) {
            cloudSync.addRecords(records, new HistoryAddRecordBatchHandler(this));
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * 删除全部记录
     *
     * @param isNeedCleanToCloud 是否需要清除云端记录
     */
    public void clearRecords(boolean isNeedCleanToCloud) {
        TVCommonLog.i("HistoryManageProxy", "cleanRecord isNeedCleanToCloud=" + isNeedCleanToCloud);
        localStore.clear();
        observerHub.clear();
        if (isNeedCleanToCloud && AccountProxy.isLoginNotExpired()) {
            //云端清理
            cloudSync.clearRecords();
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("WACTH_HISPTORY_UPDATE");
    }

    /**
     * 今天看的
     *
     * @return 今天时间段内的历史记录
     */
    public ArrayList<VideoInfo> getTodayRecords() {
        ArrayList<VideoInfo> videoInfos = getLocalRecords();
        if (null == videoInfos) {
            return null;
        }
        // todayStart is in the same unit as viewTime; the week filters treat that unit as seconds.
        final int todayStart = RecordCommonUtils.getTodayTime();
        final ArrayList<VideoInfo> dataList = new ArrayList<VideoInfo>();
        for (VideoInfo videoInfo : videoInfos) {
            // Records are newest first, so the first one before today ends the scan.
            if (videoInfo.viewTime < todayStart) {
                break;
            } else {
                dataList.add(videoInfo);
            }
        }
        return dataList;
    }


    /**
     * 同步本地的历史记录到云端
     * 对外的接口
     */
    public void syncRecordToCloud() {
        if (!AccountProxy.isLoginNotExpired()) {
            TVCommonLog.i("HistoryManageProxy", "syncRecordToCloud AccountProxy.isLoginNotExpired() false");
            return;
        }
        TVCommonLog.i("HistoryManageProxy", "syncRecordToCloud start");
        final ArrayList<VideoInfo> localVideoList = localStore.getAll();
        // With nothing local to upload, a cloud-to-local sync is started at once instead.
        if (null == localVideoList || localVideoList.isEmpty()) {
            TVCommonLog.i("HistoryManageProxy", "syncRecordToCloud localVideoList empty");
            requestSync();
            return;
        }
        //批量插入云端
        cloudSync.addRecords(localVideoList, new CloudSyncResponseHandler(this));

    }

    /********************************以下是根据时间段筛选的接口**********************************/

    /**
     * 最近一星期
     * 通过历史观看时间艇选出过去一星期内的历史记录
     *
     * @return VideoInfo列表
     */
    public ArrayList<VideoInfo> getRecentWeekRecords() {
        ArrayList<VideoInfo> videoInfos = getLocalRecords();
        if (null == videoInfos) {
            return null;
        }
        final int todayStart = RecordCommonUtils.getTodayTime();
        //一星期以前的时间
        final int recentWeekStart = todayStart - 6 * 24 * 60 * 60;
        // recentWeekStart is todayStart − 518400 (6 × 86400 seconds), so the window [todayStart −
        // 518400, todayStart) holds the six days before today, and today's records fall outside
        // it.
        final ArrayList<VideoInfo> dataList = new ArrayList<VideoInfo>();
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.viewTime < recentWeekStart) {
                break;
            }
            if (videoInfo.viewTime >= recentWeekStart
                    && videoInfo.viewTime < todayStart) {
                dataList.add(videoInfo);
            }
        }
        return dataList;
    }

    /**
     * 大于一个星期时间时间段
     *
     * @return 大于7天时间段的记录
     */
    public ArrayList<VideoInfo> getOlderRecords() {
        ArrayList<VideoInfo> videoInfos = getLocalRecords();
        if (null == videoInfos) {
            return null;
        }
        final int todayStart = RecordCommonUtils.getTodayTime();
        //一星期以前的时间
        final int recentWeekStart = todayStart - 6 * 24 * 60 * 60;
        final ArrayList<VideoInfo> dataList = new ArrayList<VideoInfo>();
        for (VideoInfo videoInfo : videoInfos) {
            // Scans the whole list without breaking, so it does not rely on sort order. Together
            // with the other two filters it splits the list into today, the six prior days and
            // older.
            if (videoInfo.viewTime < recentWeekStart) {
                dataList.add(videoInfo);
            }
        }
        return dataList;
    }

}

/*
 * Keeps the user's followed videos in a local cache and a record store, and mirrors changes to a
 * cloud service. The public add, delete and clear calls update the cache, then the store, then the
 * cloud (clear only when asked), and end by raising the follow-changed native notice. requestSync
 * posts FollowSyncTask, which starts a paged fetch: loadPage and FollowSyncHandler gather up to
 * two pages into one list, and mergeRecords then adds and removes local records to match it.
 * FollowParseListener, the store's parse callback, loads parsed records into the cache.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.cache.RecordCache;
import com.tencent.qqlivetv.model.record.cloud.CloudRecordManager;
import com.tencent.qqlivetv.model.record.factory.FollowFactory;
import com.tencent.qqlivetv.model.record.factory.RecordFactory;
import com.tencent.qqlivetv.model.record.store2.RecordStore;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class FollowManageProxy {

    /**
     * Volatile so the double-checked locking in getInstance never hands a partly built proxy to
     * another thread.
     */
    private static volatile FollowManageProxy instance = null;
    /**
     * 本地缓存
     */
    RecordCache localStore = null;
    /**
     * 云同步管理者
     */
    private CloudRecordManager cloudSync = null;
    /**
     * Persistent record store; every local change is mirrored here right after the cache, and its
     * parse callback feeds records back into localStore.
     */
    private RecordStore observerHub = null;
    /**
     * One Runnable instance shared by requestSync and FollowSyncTask, so removeCallbacks can find
     * and cancel any pending run, including the 15-minute repost, before a new post.
     */
    Runnable syncTask = new FollowSyncTask(this);

    private FollowManageProxy() {
        TVCommonLog.i("FollowManageProxy", "init Follow start");
        RecordFactory factory = new FollowFactory();
        localStore = factory.createRecordCache();
        cloudSync = factory.createRecordSyncer();
        observerHub = factory.createRecordStore();
        //本地缓存监听解析
        observerHub.addWithCallback(new FollowParseListener(this));
        TVCommonLog.i("FollowManageProxy", "init Follow end");
    }

    public static FollowManageProxy getInstance() {
        if (instance == null) {
            synchronized (FollowManageProxy.class) {
                if (instance == null) {
                    instance = new FollowManageProxy();
                }
            }
        }
        return instance;
    }


    /**
     * 分页拉取云端关注记录
     *
     * @param pageID  页码,0开始
     * @param records 目前拉取到的结果
     */
    void loadPage(int pageID, ArrayList<VideoInfo> records) {
        // Every page reply gets its own FollowSyncHandler carrying the page number and the same
        // accumulator list, so later pages append to what earlier pages gathered.
        cloudSync.fetchRecords(new FollowSyncHandler(this, pageID, records), pageID);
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
        // Both steps compare against the same localVideoList snapshot, and the native notice is
        // raised once, only when at least one of them changed something.
        boolean addResult = addRecordsToLocal(cloudVideoList, localVideoList);
        boolean delResult = deleteRecordsToLocal(cloudVideoList, localVideoList);
        if (addResult || delResult) {
            TVCommonLog.i("FollowManageProxy", "mergeRecordToLocal NOTIFICATION_FOLLOW_HISOTYR_UPDATE");
            RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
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
        // Only cloud records missing locally are screened here. One is added when c_cover_id is
        // non-empty, differs from v_vid, and Cocos2dxHelper.getPt() does not equal the literal
        // excluded below. For example, a record whose c_cover_id equals its v_vid is logged and
        // skipped.
        for (VideoInfo videoInfo : newAddVideoInfos) {
            TVCommonLog.i("FollowManageProxy", "addRecordToLocal cloud not in local=" + videoInfo.c_title);
            if (!TextUtils.isEmpty(videoInfo.c_cover_id)
                    && !TextUtils.equals(videoInfo.c_cover_id, videoInfo.v_vid)
                    && !TextUtils.equals(Cocos2dxHelper.getPt(), "TCL")) {
                videoListToAdd.add(videoInfo);
                TVCommonLog.i("FollowManageProxy", "addRecordToLocal success");
            }
        }

        // Writes go to the cache before the store; returning true tells mergeRecords to send the
        // change notice.
        if (!videoListToAdd.isEmpty()) {
            localStore.putAll(videoListToAdd);
            observerHub.addBatch(videoListToAdd);
            TVCommonLog.i("FollowManageProxy", "addRecordToLocal videoListToAdd");
            return true;
        } else {
            TVCommonLog.i("FollowManageProxy", "addRecordToLocal null");
            return false;
        }
    }

    void syncRecordToLocal() {
        TVCommonLog.i("FollowManageProxy", "syncRecordToLocal start");
        //第一次进入查询,用空的arrayList合并得到第一次的结果
        ArrayList<VideoInfo> tempList = new ArrayList<VideoInfo>();
        // Always starts at page 0 with a fresh list, so results from an earlier sync never mix
        // into this one.
        loadPage(0, tempList);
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

        // If the cloud returned no records, every local record counts as missing from the cloud
        // and is removed here.
        if (!videoListToDel.isEmpty()) {
            localStore.removeAll(videoListToDel);
            observerHub.deleteBatch(videoListToDel);
            TVCommonLog.i("FollowManageProxy", "deleteRecordToLocal videoListToDel");
            return true;
        } else {
            TVCommonLog.i("FollowManageProxy", "deleteRecordToLocal null");
            return false;
        }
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
        ArrayList<VideoInfo> result = localStore.getAll();
        if (null != result) {
            // getAll may return null, which is passed back unsorted. getTodayRecords and
            // getRecentWeekRecords stop at the first record older than their window, so they
            // depend on this sort leaving the newest viewTime first.
            RecordCommonUtils.sortVideoListByViewTime(result);
        }
        return result;
    }

    /**
     * 开启FollowInfoList请求任务
     * 对外的接口
     */
    public void requestSync() {
        // Removing first keeps at most one pending syncTask: a pending delayed repost is dropped
        // and the sync runs at once, after which run() schedules the next one.
        RecordCommonUtils.HANDLER_MAIN.removeCallbacks(syncTask);
        RecordCommonUtils.HANDLER_MAIN.post(syncTask);
    }

    /**
     * 增加关注
     *
     * @param info 视频
     */
    public void addRecord(VideoInfo info) {
        //本地超出100个清一条
        ArrayList<VideoInfo> result = getLocalRecords();
        // With 100 or more records, the last one after sorting is removed through deleteRecord,
        // which also deletes it from the cloud and sends its own notice. At exactly 100 this
        // leaves 99 plus the new one.
        if (null != result && result.size() >= 100) {
            VideoInfo last = result.get(result.size() - 1);
            deleteRecord(last);
        }
        localStore.put(info);
        observerHub.add(info);
        cloudSync.addRecord(info, new FollowAddRecordHandler(this));
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
    }

    /**
     * 增加关注
     *
     * @param records 视频
     */
    public void addRecordBatch(ArrayList<VideoInfo> records) {
        // No 100-record cap is applied here, so a batch can take the local count above 100.
        localStore.putAll(records);
        observerHub.addBatch(records);
        cloudSync.addRecords(records, new FollowAddRecordBatchHandler(this));
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");


    }

    /**
     * 删除全部记录
     *
     * @param isNeedCleanToCloud 是否需要清除云端记录
     */
    public void clearRecords(boolean isNeedCleanToCloud) {
        localStore.clear();
        observerHub.clear();
        if (isNeedCleanToCloud) {
            //云端清理
            cloudSync.clearRecords();
        }
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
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
        // todayStart is in the same unit as viewTime, which the week filters below treat as
        // seconds.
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
     * 删除关注
     *
     * @param record 视频
     */
    public void deleteRecord(VideoInfo record) {
        localStore.remove(record);
        observerHub.delete(record);
        cloudSync.deleteRecord(record);
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
    }

    /**
     * 删除关注list
     *
     * @param records 视频
     */
    public void deleteRecordBatch(ArrayList<VideoInfo> records) {
        localStore.removeAll(records);
        observerHub.deleteBatch(records);
        //带批量删除功能
        cloudSync.deleteRecords(records);
        RecordCommonUtils.notifyNativeRecordChangedImpl("FOLLOW_HISPTORY_UPDATE");
    }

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
        final ArrayList<VideoInfo> dataList = new ArrayList<VideoInfo>();
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.viewTime < recentWeekStart) {
                break;
            }
            // The upper bound leaves out today's records, which getTodayRecords returns instead.
            if (videoInfo.viewTime >= recentWeekStart && videoInfo.viewTime < todayStart) {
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
        // Unlike the other filters, this scans the whole list without breaking, so it does not
        // depend on sort order. Together with them it splits the list into today, the six prior
        // days and older.
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo.viewTime < recentWeekStart) {
                dataList.add(videoInfo);
            }
        }
        return dataList;
    }
}

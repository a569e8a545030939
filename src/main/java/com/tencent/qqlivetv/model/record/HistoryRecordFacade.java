/*
 * Static entry points for watch history, forwarding each call to the HistoryManageProxy singleton
 * and holding no state. A single added record gets the 128 bit set, and bit 1 of operate decides
 * the boolean passed to the proxy. Single add, single remove and setEnabled each send an
 * OpenBroadcastManager notice after the proxy call, while the batch methods do not.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;

import java.util.ArrayList;

public class HistoryRecordFacade {
    public static VideoInfo findHistory(String cover_id) {
        return HistoryManageProxy.getInstance().findRecord(cover_id);
    }

    public static ArrayList<VideoInfo> getAllHistories() {
        return HistoryManageProxy.getInstance().getLocalRecords();
    }

    public static void clearHistories() {
        HistoryManageProxy.getInstance().requestSync();
    }

    public static void addHistory(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        // Setting the 128 bit before the test below does not change bit 1, so the choice still
        // follows the caller's original value.
        videoInfo.operate |= 128;
        // With operate 1 the value becomes 129, and 129 & 1 = 1 passes true. With operate 2 it
        // becomes 130, and 130 & 1 = 0 passes false.
        if ((videoInfo.operate & 1) > 0) {
            HistoryManageProxy.getInstance().addRecord(videoInfo, true);
        } else {
            HistoryManageProxy.getInstance().addRecord(videoInfo, false);
        }
        OpenBroadcastManager.getInstance().sendHistoryBroadcast(videoInfo);
    }

    public static void addHistories(ArrayList<VideoInfo> videos) {
        // Batches always pass false, do not touch operate bits and send no broadcast.
        HistoryManageProxy.getInstance().addRecordBatch(videos, false);
    }

    public static void setEnabled(boolean isOnOff) {
        // The clean broadcast follows whatever value the flag has.
        HistoryManageProxy.getInstance().clearRecords(isOnOff);
        OpenBroadcastManager.getInstance().sendCleanHistory();
    }

    public static void removeHistory(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        HistoryManageProxy.getInstance().deleteRecord(videoInfo);
        OpenBroadcastManager.getInstance().sendDeleteHistory(videoInfo.c_cover_id, "");
    }

    public static void removeHistories(ArrayList<VideoInfo> videos) {
        HistoryManageProxy.getInstance().deleteRecordBatch(videos);
    }

    /**
     * Today, recent-week and older lists come from the proxy in that order.
     */
    public static ArrayList<VideoInfo> getRecentHistories() {
        return HistoryManageProxy.getInstance().getTodayRecords();
    }

    public static void purgeHistories() {
        // Forwards to the proxy's syncRecordToCloud.
        HistoryManageProxy.getInstance().syncRecordToCloud();
    }

    public static ArrayList<VideoInfo> getSyncedHistories() {
        return HistoryManageProxy.getInstance().getRecentWeekRecords();
    }

    public static ArrayList<VideoInfo> getPendingHistories() {
        return HistoryManageProxy.getInstance().getOlderRecords();
    }
}

/*
 * Static entry points for play records held by the ChildHistoryManagerProxy singleton; no state is
 * kept here. Lookup takes two keys, a cover one and a vid one. Unlike the follow and history
 * facades, adding a record neither sets the 128 bit nor broadcasts. Only removeRecord notifies
 * OpenBroadcastManager, and it uses the history delete broadcast.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.utils.ChildHistoryManagerProxy;

import java.util.ArrayList;

public class PlayRecordFacade {
    public static VideoInfo findRecord(String key_by_c, String key_by_v) {
        return ChildHistoryManagerProxy.getInstance().findRecord(key_by_c, key_by_v);
    }

    public static int getCount() {
        // Returns the proxy's version value, which is not computed from the record list here.
        return ChildHistoryManagerProxy.getInstance().getVersion();
    }

    public static ArrayList<VideoInfo> getAllRecords() {
        return ChildHistoryManagerProxy.getInstance().getRecordList();
    }

    public static void clearRecords() {
        ChildHistoryManagerProxy.getInstance().requestSync();
    }

    public static void addRecord(VideoInfo videoInfo) {
        // A null record is ignored, and a non-null one reaches the proxy with its operate bits
        // unchanged.
        if (videoInfo == null) {
            return;
        }
        ChildHistoryManagerProxy.getInstance().addRecord(videoInfo);
    }

    public static void addRecords(ArrayList<VideoInfo> records) {
        ChildHistoryManagerProxy.getInstance().addRecordBatch(records);
    }

    public static void setEnabled(boolean isOnOff) {
        // No clean broadcast follows here, unlike the other facades' setEnabled.
        ChildHistoryManagerProxy.getInstance().clearRecords(isOnOff);
    }

    public static void removeRecord(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        ChildHistoryManagerProxy.getInstance().deleteRecord(videoInfo);
        // Sends the history delete broadcast with the cover id and an empty second argument.
        OpenBroadcastManager.getInstance().sendDeleteHistory(videoInfo.c_cover_id, "");
    }

    public static void removeRecords(ArrayList<VideoInfo> records) {
        ChildHistoryManagerProxy.getInstance().deleteRecords(records);
    }

    /**
     * Today, yesterday and earlier lists come from the proxy in that order.
     */
    public static ArrayList<VideoInfo> getRecentRecords() {
        return ChildHistoryManagerProxy.getInstance().getTodayRecords();
    }

    public static ArrayList<VideoInfo> getCachedRecords() {
        return ChildHistoryManagerProxy.getInstance().getYesterdayRecords();
    }

    public static ArrayList<VideoInfo> getPendingRecords() {
        return ChildHistoryManagerProxy.getInstance().getEarlierRecords();
    }
}

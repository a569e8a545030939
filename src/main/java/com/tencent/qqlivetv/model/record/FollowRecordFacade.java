/*
 * Static entry points for followed videos. Each method fetches the FollowManageProxy singleton and
 * forwards to it, and no state is kept here. Only the single-record add and remove paths and
 * setEnabled also notify OpenBroadcastManager, and each does so after the proxy call. Batch add
 * and remove pass the list through with no null check and send no broadcast.
 */
package com.tencent.qqlivetv.model.record;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.utils.FollowManageProxy;

import java.util.ArrayList;

public class FollowRecordFacade {
    public static VideoInfo findFollow(String cover_id) {
        return FollowManageProxy.getInstance().findRecord(cover_id);
    }

    public static ArrayList<VideoInfo> getAllFollows() {
        return FollowManageProxy.getInstance().getLocalRecords();
    }

    public static void clearFollows() {
        FollowManageProxy.getInstance().requestSync();
    }

    public static void addFollow(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        // Sets the 128 bit and leaves the other bits alone, so the stored and broadcast record
        // both carry it; operate 1 becomes 129, and 128 stays 128.
        videoInfo.operate |= 128;
        FollowManageProxy.getInstance().addRecord(videoInfo);
        // The broadcast gets the same object the proxy just stored, with the flag already set.
        OpenBroadcastManager.getInstance().sendFollowBroadcast(videoInfo);
    }

    public static void addFollows(ArrayList<VideoInfo> videos) {
        FollowManageProxy.getInstance().addRecordBatch(videos);
    }

    /**
     * The flag goes straight to the proxy's clearRecords, and the clean broadcast is sent
     * whichever value the flag has.
     */
    public static void setEnabled(boolean isOnOff) {
        FollowManageProxy.getInstance().clearRecords(isOnOff);
        OpenBroadcastManager.getInstance().sendCleanFollow();
    }

    public static void removeFollow(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        FollowManageProxy.getInstance().deleteRecord(videoInfo);
        // The delete broadcast carries only the cover id and an empty second argument.
        OpenBroadcastManager.getInstance().sendDeleteFollow(videoInfo.c_cover_id, "");
    }

    public static void removeFollows(ArrayList<VideoInfo> videos) {
        FollowManageProxy.getInstance().deleteRecordBatch(videos);
    }

    /**
     * These three getters return the proxy's today, recent-week and older lists, in that order.
     */
    public static ArrayList<VideoInfo> getRecentFollows() {
        return FollowManageProxy.getInstance().getTodayRecords();
    }

    public static ArrayList<VideoInfo> getCachedFollows() {
        return FollowManageProxy.getInstance().getRecentWeekRecords();
    }

    public static ArrayList<VideoInfo> getPendingFollows() {
        return FollowManageProxy.getInstance().getOlderRecords();
    }
}

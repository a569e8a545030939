/*
 * Single process-wide entry point for the open broadcasts about follows, watch history, live
 * history and playback end. Each OpenBroadcastSync call is forwarded unchanged to one
 * OpenBroadcastSyncImpl created with the singleton. Callers depend only on the interface, so the
 * implementation is chosen in one place, the constructor.
 */
package com.tencent.qqlivetv.model.open;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.synchronize.OpenBroadcastSync;
import com.tencent.qqlivetv.model.open.synchronize.OpenBroadcastSyncImpl;

public class OpenBroadcastManager implements OpenBroadcastSync {
    private static final String TAG = "OpenBroadcastManager";
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * manager.
     */
    private static volatile OpenBroadcastManager mInstance = null;
    /**
     * Set once in the constructor. The null check in each method turns every call into a no-op if
     * this is ever null.
     */
    private OpenBroadcastSync openBroadcast = null;

    private OpenBroadcastManager() {
        openBroadcast = new OpenBroadcastSyncImpl();
    }

    public static OpenBroadcastManager getInstance() {
        if (mInstance == null) {
            synchronized (OpenBroadcastManager.class) {
                if (mInstance == null) {
                    mInstance = new OpenBroadcastManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each override only forwards and checks none of its arguments, so a null cid, vid or data
     * reaches the implementation as given.
     */
    @Override
    public void sendCleanFollow() {
        if (openBroadcast != null) {
            openBroadcast.sendCleanFollow();
        }
    }

    @Override
    public void sendCleanHistory() {
        if (openBroadcast != null) {
            openBroadcast.sendCleanHistory();
        }
    }

    @Override
    public void sendDeleteFollow(String cid, String vid) {
        if (openBroadcast != null) {
            openBroadcast.sendDeleteFollow(cid, vid);
        }
    }

    @Override
    public void sendDeleteHistory(String cid, String vid) {
        if (openBroadcast != null) {
            openBroadcast.sendDeleteHistory(cid, vid);
        }
    }

    @Override
    public void sendFollowBroadcast(VideoInfo data) {
        if (openBroadcast != null) {
            openBroadcast.sendFollowBroadcast(data);
        }
    }

    @Override
    public void sendHistoryBroadcast(VideoInfo data) {
        if (openBroadcast != null) {
            openBroadcast.sendHistoryBroadcast(data);
        }
    }

    @Override
    public void sendLiveHistoryBroadcast(String programId, String channelId, String channelPic, int durationMs, String programName, String channelIds) {
        if (openBroadcast != null) {
            openBroadcast.sendLiveHistoryBroadcast(programId, channelId, channelPic, durationMs, programName, channelIds);
        }
    }

    @Override
    public void sendVodVideoReachEnd(VideoInfo videoInfo, int episode) {
        if (openBroadcast != null) {
            openBroadcast.sendVodVideoReachEnd(videoInfo, episode);
        }
    }

}

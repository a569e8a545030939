/*
 * Declares the broadcasts sent to other apps when watch history, live history or favorites change,
 * or when a video nears its end. Each delete method takes an id string, and each clean method
 * covers all entries.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

public interface OpenBroadcastSync {
    public void sendVodVideoReachEnd(VideoInfo videoInfo, final int threadTime);

    public void sendHistoryBroadcast(VideoInfo videoInfo);

    public void sendLiveHistoryBroadcast(final String videoId, final String videoName,final String definition,final int watchDuration,
                                         final String ctypestr, final String userkey);

    public void sendFollowBroadcast(VideoInfo videoInfo);

    public void sendCleanFollow();

    public void sendDeleteFollow(String id, String cIds);

    public void sendCleanHistory();

    public void sendDeleteHistory(String id, String cIds);
}

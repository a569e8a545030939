package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Receives fetched video info together with the channel id it was requested for.
 */
public abstract interface VideoListListener {
    public abstract void onVideoList(NextVideoInfo nvInfo, String channelId);
}

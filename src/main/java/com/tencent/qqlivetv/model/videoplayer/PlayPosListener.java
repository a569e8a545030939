/*
 * Callbacks for playback position, duration, playable duration and the ad flag, plus per-second
 * received bytes as text.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface PlayPosListener {

    public abstract void onVideoPlayPos(long currentPos, long duration, long playableDuration, boolean isAd);

    public abstract void onVideoPerSecondRxBytes(String rxBytes);
}

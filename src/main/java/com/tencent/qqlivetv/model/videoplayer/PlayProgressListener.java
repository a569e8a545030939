/*
 * Callbacks for playback position/duration updates and per-second received bytes.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface PlayProgressListener {
   void onVideoPlayPos(long position, long duration, long extra, boolean flag);

   void onVideoPerSecondRxBytes(String rxBytes);
}

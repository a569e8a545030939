package com.tencent.qqlivetv.model.videoplayer;

/**
 * Receives the position as a long once a seek completes.
 */
public interface SeekListener {
   void onSeekComplete(long position);
}

/*
 * Callback reporting a player state change as an int.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface PlayStateListener {
   void onPlayStateChange(int state);
}

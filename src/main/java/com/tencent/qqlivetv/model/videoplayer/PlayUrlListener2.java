/*
 * Callback invoked once a video play URL has been obtained.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface PlayUrlListener2 {
   void onGetVideoPlayUrl();
}

/*
 * Receives info-view event codes: 0 starts the refresh, 1 refreshes, and 2 ends it.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface InfoEventCallback {
    void onInfoEvent(int i);
}

/*
 * Outside observer that VideoPlayerInfoController forwards each info event code to before it acts.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface InfoEventListener {
    void onInfoEvent(int i);
}

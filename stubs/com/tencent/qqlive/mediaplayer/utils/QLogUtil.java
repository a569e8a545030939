/*
 * Stand-in for the media player SDK's logger (outside code): the SDK's log lines go to the
 * listener the project sets, as TVK_SDKMgr's do.
 */
package com.tencent.qqlive.mediaplayer.utils;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

public final class QLogUtil {
    private QLogUtil() {
    }

    public static void setOnLogLisener(TVK_SDKMgr.OnLogListener listener) {
        TVK_SDKMgr.setOnLogListener(listener);
    }
}

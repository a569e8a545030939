/*
 * Passes every log line from the TVK_SDKMgr log hook to TVCommonLog at the same level. It keeps
 * the SDK's tag and message and returns TVCommonLog's result unchanged.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

final class SdkLogForwarder implements TVK_SDKMgr.OnLogListener {
    @Override
    public int v(String tag, String msg) {
        return TVCommonLog.v(tag, msg);
    }

    @Override
    public int d(String tag, String msg) {
        return TVCommonLog.d(tag, msg);
    }

    @Override
    public int i(String tag, String msg) {
        return TVCommonLog.i(tag, msg);
    }

    @Override
    public int w(String tag, String msg) {
        return TVCommonLog.w(tag, msg);
    }

    @Override
    public int e(String tag, String msg) {
        return TVCommonLog.e(tag, msg);
    }

}

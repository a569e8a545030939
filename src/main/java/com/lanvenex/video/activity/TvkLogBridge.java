/*
 * Connects the media player library's OnLogListener hook to TVCommonLog: each of the five level
 * methods passes tag and message unchanged to the TVCommonLog method of the same name and returns
 * its result.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr.OnLogListener;

/**
 * logger implement
 */
final class TvkLogBridge implements OnLogListener {

    /**
     * debug log
     */
    @Override
    public int d(String tag, String msg) {
        return TVCommonLog.d(tag, msg);
    }

    /**
     * error log
     */
    @Override
    public int e(String tag, String msg) {
        return TVCommonLog.e(tag, msg);
    }

    /**
     * 信息日志
     */
    @Override
    public int i(String tag, String msg) {
        return TVCommonLog.i(tag, msg);
    }

    /**
     * verbose log
     */
    @Override
    public int v(String tag, String msg) {
        return TVCommonLog.v(tag, msg);
    }

    /**
     * warning
     */
    @Override
    public int w(String tag, String msg) {
        return TVCommonLog.w(tag, msg);
    }
}

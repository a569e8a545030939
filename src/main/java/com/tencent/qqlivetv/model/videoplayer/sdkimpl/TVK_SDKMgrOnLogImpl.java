/*
 * Routes TVK_SDKMgr log callbacks into the app's logger. Each of the five level methods passes its
 * tag and message straight to the TVCommonLog method of the same name and returns that call's int
 * result unchanged.
 */
package com.tencent.qqlivetv.model.videoplayer.sdkimpl;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

public class TVK_SDKMgrOnLogImpl implements TVK_SDKMgr.OnLogListener {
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

/*
 * Runs on AppStartThread in the main and cache processes. It always writes the log line, but only
 * in the cache process does it run the media player debug init and install a log listener on the
 * player library's QLogUtil.
 */
package com.tencent.qqlivetv.startup;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.process.ProcessUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlivetv.model.videoplayer.sdkimpl.TVK_SDKMgrOnLogImpl;
import com.tencent.qqlivetv.plugincenter.loader.MediaPlayerLoadHelper;

class LogAndDownloadTask implements Runnable {
    final AppStartManagerImpl manager;

    LogAndDownloadTask(AppStartManagerImpl impl) {
        manager = impl;
    }

    @Override
    public void run() {
        TVCommonLog.i("AppStartManagerImpl", "initWhenAppCreate, TencentDownloadProxy set context");
        if (ProcessUtils.isCacheProcess()) {
            MediaPlayerLoadHelper.initForDebug(manager.appContext);
            QLogUtil.setOnLogLisener(new TVK_SDKMgrOnLogImpl());
        }
    }
}

/*
 * Handles the result of the splash cover list request that SplashManager.downloadSplash sends. On
 * success, onSuccess casts the response to SplashCoverList and passes it to handleCovers.
 * handleCovers starts a new SplashUpdateTask on the list, stores that task in the manager, and
 * records in SplashUtils whether a splash is needed, depending on whether any covers came back.
 * Failures are only logged.
 */
package com.tencent.qqlivetv.model.splash;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

/**
 * 下载封面列表的http请求回来这个类来执行
 */
class CoverResponseHandler extends AppResponseHandler {
    /**
     * Manager whose downloadTask field is replaced on each successful response.
     */
    final SplashManager manager;
    CoverResponseHandler(SplashManager manager) {
        this.manager = manager;
    }

    /**
     * The update task starts before the size check, so it runs even for a null or empty list; the
     * splash-needed flag is true only when at least one cover arrived.
     */
    public void handleCovers(SplashCoverList list, boolean isSuccess) {
        TVCommonLog.i("AppResponseHandler", "[SplashManager downLoadSplash] SplashCoverRequest successful");
        manager.downloadTask = new SplashUpdateTask();
        manager.downloadTask.execute(list);
        if (list != null && list.getCovers() != null && list.getCovers().size() > 0) {
            TVCommonLog.i("AppResponseHandler",
                    "[SplashManager downLoadSplash] SplashCoverRequest covers size="
                            + list.getCovers().size());
            SplashUtils.getInstance().setSplashNeeded(true);
        } else {
            TVCommonLog.i("AppResponseHandler",
                    "[SplashManager downLoadSplash] SplashCoverRequest covers size is null.");
            SplashUtils.getInstance().setSplashNeeded(false);
        }
    }

    @Override
    public void onFailure(RespErrorData errData) {
        //失败
        if (errData != null) {
            // Null error data is ignored silently; otherwise only the error and biz codes are
            // logged and no state changes.
            int errCode = errData.errCode;
            TVCommonLog.e("AppResponseHandler", "[SplashManager downLoadSplash] SplashCoverRequest failed and error code:"
                    + errCode + ",bizCode=" + errData.bizCode);
        }
    }

    @Override
    public void onSuccess(Object object, boolean isFromCache) {
        // The value passed on as the second argument is the response's cache flag.
        handleCovers((SplashCoverList) object, isFromCache);
    }
}

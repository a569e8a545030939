/*
 * Response handler for a single-video info request. On success it casts the response to BaseVideo.
 * If the weakly held player is still alive and not finishing, and the response is a Video, it
 * copies the video's saveHistory into the player's mHistoryMode. A failure is only logged.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlive.core.model.BaseVideo;
import com.tencent.qqlive.core.model.Video;

import java.lang.ref.WeakReference;

class SingleVideoInfoHandler extends AppResponseHandler{

    final PlayerActivity activity;
    /**
     * Null when the constructor received no player; success then does nothing beyond logging.
     */
    private WeakReference<PlayerActivity> m;

    public SingleVideoInfoHandler(PlayerActivity activity, PlayerActivity player){
        this.activity = activity;
        if (null != player) {
            m = new WeakReference<PlayerActivity>(player);
        }
    }

    public void handleSingleVideoInfo(BaseVideo newVideoDetail, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", " sucess to load single video info.");
        PlayerActivity player = null;
        if (null != m) {
            player = m.get();
        }
        if (null != player && !player.isFinishing()) {
            if (newVideoDetail instanceof Video) {
                player.mHistoryMode = ((Video)newVideoDetail).saveHistory;
                TVCommonLog.i("AppResponseHandler",
                        " load single video info. mNeedSaveHistory = "
                                + activity.mHistoryMode);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData errorData) {
        TVCommonLog.e("AppResponseHandler", " failed to load single video info.");
    }

    @Override
    public void onSuccess(Object response, boolean fromDB) {
        // A response that is not a BaseVideo throws ClassCastException here, while a null response
        // passes through and changes nothing.
        handleSingleVideoInfo((BaseVideo)response, fromDB);
    }
}

/*
 * Passes a channel video-list response to the data logic's callback, together with the channel id
 * it was requested for, so the receiver can tell which channel replied. On error it passes null
 * info.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

class ChannelVideoListCallback extends RotateResponseCallback<NextVideoInfo> {
    /**
     * The id is fixed at construction. The response is reported under it even if the active
     * channel has changed since.
     */
    private String channelId = "";
    final RotateDataLogic dataLogic;

    public ChannelVideoListCallback(RotateDataLogic paramRotateDataLogic, String paramString) {
        this.dataLogic = paramRotateDataLogic;
        this.channelId = paramString;
    }

    @Override
    public void onError(RequestError paramRequestError) {
        TVCommonLog.i("RotateResponse", "ChannelVideoListResponse failure");
        if (this.dataLogic.callback != null) {
            this.dataLogic.callback.onVideoList(null, this.channelId);
        }
    }

    @Override
    public void onSuccess(NextVideoInfo paramNextVideoInfo) {
        TVCommonLog.i("RotateResponse", "ChannelVideoListResponse success");
        if (this.dataLogic.callback != null) {
            this.dataLogic.callback.onVideoList(paramNextVideoInfo, this.channelId);
        }
    }
}

/*
 * Handles background refresh responses for the channel list. Unlike the init callback, it tells
 * listeners nothing on errors or when data is unchanged. It sends INIT_AUTO_REFRESH with
 * UPDATE_YES only when new data is stored.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.InitStatus;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.UpdateFlag;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

class ChannelListRefreshCallback extends RotateResponseCallback<ChannelListData> {
    final RotateDataLogic dataLogic;

    ChannelListRefreshCallback(RotateDataLogic dataLogic) {
        this.dataLogic = dataLogic;
    }

    @Override
    public void onError(RequestError requestError) {
        // A failure resets the load mode and is only reported to the stat service. No listener is
        // notified.
        this.dataLogic.setLoadMode(0);

        int errorSource = 0;
        int errorCode = 0;
        String errorMessage = "";
        if (requestError != null) {
            errorSource = requestError.errorSource;
            errorCode = requestError.errorCode;
            errorMessage = requestError.errorDetail;
        }

        ErrorData localCgiErrorData = CgiErrorUtil.getCgiErrorData(2160, errorSource, errorCode, errorMessage);
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotateChannelList", localCgiErrorData.model, localCgiErrorData.what, "load channellist failed errorcode" + localCgiErrorData.what);
    }

    @Override
    public void onSuccess(ChannelListData chlData) {
        TVCommonLog.i("RotateResponse", "ChannelsDataResponse");
        // A null result is ignored and the load mode is left as it was.
        if (chlData == null) {
            return;
        }

        this.dataLogic.setLoadMode(2);
        // When no data is stored yet, the refreshed list is stored and announced as an update.
        if (this.dataLogic.channelData == null) {
            this.dataLogic.channelData = chlData;
            this.dataLogic.notifyStateListeners(InitStatus.INIT_AUTO_REFRESH, UpdateFlag.UPDATE_YES, null);
        }
        // replace the stored data only when the md5sum has changed
        else if (!chlData.getMd5Sum().equals(this.dataLogic.channelData.getMd5Sum())) {
            this.dataLogic.channelData = chlData;
            this.dataLogic.notifyStateListeners(InitStatus.INIT_AUTO_REFRESH, UpdateFlag.UPDATE_YES, null);
        }
    }
}

/*
 * Handles the response to the first channel-list request for RotateDataLogic. It sets the load
 * mode, stores the channel data and tells state listeners whether this was a first load and
 * whether the data changed. A failure is mapped to a RotateErrorInfo, reported to the stat service
 * and passed on to listeners. A success passes a null error.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.InitStatus;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.UpdateFlag;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

class ChannelListInitCallback extends RotateResponseCallback<ChannelListData> {
    final RotateDataLogic dataLogic;

    ChannelListInitCallback(RotateDataLogic dataLogic) {
        this.dataLogic = dataLogic;
    }

    @Override
    public void onError(RequestError requestError) {
        // The load mode is set to 0 on failure and to 2 on a non-null response.
        this.dataLogic.setLoadMode(0);

        // These defaults are used when the error is null, so mapping and reporting still run.
        int errorSource = 0;
        int errorCode = 0;
        String errorMessage = "";
        if (requestError != null) {
            errorSource = requestError.errorSource;
            errorCode = requestError.errorCode;
            errorMessage = requestError.errorDetail;
        }

        RotateErrorInfo errorInfo = new RotateErrorInfo();
        // CgiErrorUtil maps the request error to model and what values. They are stored as code
        // and subCode.
        ErrorData errorData = CgiErrorUtil.getCgiErrorData(2150, errorSource, errorCode, errorMessage);
        errorInfo.setSubCode(errorData.what);
        errorInfo.setCode(errorData.model);
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotateChannelList", errorInfo.getCode(), errorInfo.getSubCode(),
                "load channellist failed errorcode" + errorInfo.getSubCode());

        // The status depends on whether channel data was ever stored: INIT_FIRST before any
        // success, INIT_OTHER after.
        this.dataLogic.notifyStateListeners(
                this.dataLogic.channelData == null ? InitStatus.INIT_FIRST : InitStatus.INIT_OTHER,
                UpdateFlag.UPDATE_NO,
                errorInfo);
    }

    @Override
    public void onSuccess(ChannelListData chlData) {
        TVCommonLog.i("RotateResponse", "ChannelsDataResponse");
        // A null result counts as a failure with a fixed code and subCode. It is always reported
        // as INIT_FIRST, even when older channel data exists.
        if (chlData == null) {
            this.dataLogic.setLoadMode(0);

            RotateErrorInfo errorInfo = new RotateErrorInfo();
            errorInfo.setSubCode(2);
            errorInfo.setCode(10000);

            this.dataLogic.notifyStateListeners(InitStatus.INIT_FIRST, UpdateFlag.UPDATE_NO, errorInfo);
        } else {
            this.dataLogic.setLoadMode(2);
            // The first success stores the data and always flags UPDATE_YES.
            if (this.dataLogic.channelData == null) {
                this.dataLogic.channelData = chlData;
                this.dataLogic.notifyStateListeners(InitStatus.INIT_FIRST, UpdateFlag.UPDATE_YES, null);
            } else {
                UpdateFlag flag = UpdateFlag.UPDATE_NO;

                // replace the stored data only when the md5sum has changed
                if (!chlData.getMd5Sum().equals(this.dataLogic.channelData.getMd5Sum())) {
                    this.dataLogic.channelData = chlData;
                    flag = UpdateFlag.UPDATE_YES;
                }

                // Listeners hear every later success. They get UPDATE_NO when the md5 sums match.
                this.dataLogic.notifyStateListeners(InitStatus.INIT_OTHER, flag, null);
            }
        }
    }
}

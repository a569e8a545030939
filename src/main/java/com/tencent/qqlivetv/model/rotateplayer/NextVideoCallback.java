/*
 * Handles the next-video response for RotateDataLogic. It sets the load mode, stores or merges the
 * video data and notifies data listeners with a status, an update flag and, on failure, error
 * details. The status is INIT_FIRST or INIT_OTHER depending on whether video data was already
 * stored.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.InitStatus;
import com.tencent.qqlivetv.model.rotateplayer.RotateDataLogic.UpdateFlag;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

class NextVideoCallback extends RotateResponseCallback<NextVideoInfo> {
    final RotateDataLogic dataLogic;

    NextVideoCallback(RotateDataLogic paramRotateDataLogic) {
        this.dataLogic = paramRotateDataLogic;
    }

    @Override
    public void onError(RequestError error) {
        int source = 0, code = 0;
        String detail = "";
        if (error != null) {
            source = error.errorSource;
            code = error.errorCode;
            detail = error.errorDetail;
        }
        this.dataLogic.setLoadMode(0);

        RotateErrorInfo errorInfo = new RotateErrorInfo();
        // As in the channel callbacks, the mapped model and what values become code and subCode.
        ErrorData errorData = CgiErrorUtil.getCgiErrorData(2160, source, code, detail);
        errorInfo.setSubCode(errorData.what);
        errorInfo.setCode(errorData.model);

        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotateNextVideo", errorInfo.getCode(), errorInfo.getSubCode(), "load nextvideo failed errorcode" + errorInfo.getSubCode());
        this.dataLogic.notifyDataListeners(
                this.dataLogic.videoData == null ? InitStatus.INIT_FIRST : InitStatus.INIT_OTHER,
                UpdateFlag.UPDATE_NO,
                errorInfo);
    }

    @Override
    public void onSuccess(NextVideoInfo nextInfo) {
        TVCommonLog.i("RotateResponse", "NextVideoDataResponse");
        RotateErrorInfo errorInfo = null;
        InitStatus iStatus = InitStatus.INIT_FIRST;
        UpdateFlag uFlag = UpdateFlag.UPDATE_NO;

        // A null result gives load mode 0, a fixed error and status INIT_FIRST.
        if (nextInfo == null) {
            this.dataLogic.setLoadMode(0);
            errorInfo = new RotateErrorInfo();
            errorInfo.setSubCode(2);
            errorInfo.setCode(10000);
        } else {
            this.dataLogic.setLoadMode(2);
            // With data already stored, the status is INIT_OTHER. UPDATE_YES is set only when the
            // md5 sums differ, and the stored sum is read before mergeVideoData runs. The merge
            // happens even when the sums match.
            if (this.dataLogic.videoData != null) {
                iStatus = InitStatus.INIT_OTHER;
                if (!this.dataLogic.videoData.getMd5Sum().equals(nextInfo.getMd5Sum())) {
                    uFlag = UpdateFlag.UPDATE_YES;
                }
                this.dataLogic.mergeVideoData(nextInfo);
            } else {
                // The first success stores the data but still reports INIT_FIRST with UPDATE_NO.
                this.dataLogic.videoData = nextInfo;
            }
        }
        this.dataLogic.notifyDataListeners(iStatus, uFlag, errorInfo);
    }
}

/*
 * Handles the channel video info response for the select-and-see activity, which is held weakly. A
 * section with at least one clip hides the loading view and is loaded as the channel. A null or
 * clip-less section, or a failed request, becomes error codes under model 2200, posted to the
 * activity's handler as message 65539 with the codes in arg1 and arg2. The reportEagleEye call
 * runs before the activity check, so failures are reported even when the activity is gone.
 */
package com.lanvenex.video.activity;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.selectandsee.data.Section;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;

class SelectAndSeeResponseHandler extends AppResponseHandler {
    private WeakReference<SelectAndSeeActivity> activityRef;

    public SelectAndSeeResponseHandler(SelectAndSeeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onChannelVideoInfoResponse(Section section, boolean isFillData) {
        TVCommonLog.i("AppResponseHandler", "ChannelVideoInfosResponse onSuccess->" + isFillData);

        SelectAndSeeActivity activity = activityRef.get();
        if (activity == null) return;

        // Empty data is treated as an error rather than an empty channel, and it uses
        // createSystemErrorData with sub code 2 instead of server codes.
        if (section != null && section.getClips() != null && !section.getClips().isEmpty()) {
            activityRef.get().hideLoadingView();
            activityRef.get().loadChannel(section);
        } else {
            ErrorData errorData = CgiErrorUtil.createSystemErrorData(2200, 2);
            // obtainMessage returns a pooled Message already targeted at this handler. The codes
            // travel in arg1 and arg2 rather than in fields on the activity.
            Message msg = activity.handler.obtainMessage();
            msg.what = 65539;
            msg.arg1 = errorData.model;
            msg.arg2 = errorData.what;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(RespErrorData data) {
        int errCode = 0;
        int bizCode = 0;
        String errMsg = "";
        if (data != null) {
            errCode = data.errCode;
            bizCode = data.bizCode;
            errMsg = data.errMsg;
        }
        String desc = "load video detail fail error code " + errCode + ",msg:" + errMsg;
        ErrorData errorData = CgiErrorUtil.getCgiErrorData(2200, errCode, bizCode, errMsg);
        // A failure is reported and then posted to the activity as an error. A null data is reported
        // with zero codes.
        StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "BXBKVideo", errorData.model, errorData.what, desc);
        SelectAndSeeActivity activity = activityRef.get();
        if (activity == null) return;
        Message msg = activity.handler.obtainMessage();
        msg.what = 65539;
        msg.arg1 = errorData.model;
        msg.arg2 = errorData.what;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object o, boolean b) {
        onChannelVideoInfoResponse((Section) o, b);
    }
}

/*
 * Turns the timeline programme reply into messages for the activity's handler. New data with
 * videos is stored with its video list and announced with 65538. A reply without videos, or any
 * failure, sends 65539 with two error codes. The activity is held weakly, so a reply after it is
 * gone does nothing.
 */
package com.lanvenex.video.activity;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.selectandsee2.VideoUtils;
import com.tencent.qqlivetv.model.selectandsee.data.Programme;

import java.lang.ref.WeakReference;

class TimeLineNewsResponseHandler extends AppResponseHandler {

    private WeakReference<TimeLineNewsActivity> activityRef;

    public TimeLineNewsResponseHandler(TimeLineNewsActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void onSuccess(Object arg, boolean fromCache) {
        // arg must be a Programme or null, or the cast throws.
        handleResult((Programme) arg, fromCache);
    }

    public void handleResult(Programme programme, boolean fromCache) {
        TVCommonLog.i("AppResponseHandler", "get timeline info onSuccess.fromCache=" + fromCache);
        TimeLineNewsActivity activity = activityRef.get();
        if (activity != null) {
            // Missing or empty videos are reported through the same 65539 error message, with arg1
            // 10000 and arg2 2.
            if (programme == null || programme.getVideos() == null || programme.getVideos().isEmpty()) {
                Message msg = activity.handler.obtainMessage();
                msg.what = 65539;
                msg.arg1 = 10000;
                msg.arg2 = 2;
                activity.handler.sendMessage(msg);
            } else if (activity.timeLineInfo != null && (activity.timeLineInfo.getActors() == null || activity.timeLineInfo.getActors().equals(programme.getActors()))) {
                // data unchanged, keep what is shown
            } else {
                // Both fields are set before 65538 is sent, so they are in place when the
                // handler's update step runs.
                activity.timeLineInfo = programme;
                activity.videoList = VideoUtils.toVideoList(programme);
                activity.handler.sendEmptyMessage(65538);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData arg) {
        int bizCode;
        String msg;
        int retCode;
        TVCommonLog.i("AppResponseHandler", "get timeline info onFailure");
        TimeLineNewsActivity activity = activityRef.get();
        if (activity != null) {
            // A null error falls back to zero codes and an empty message. errCode fills the first
            // code argument and bizCode the second.
            if (arg != null) {
                bizCode = arg.errCode;
                retCode = arg.bizCode;
                msg = arg.errMsg;
            } else {
                bizCode = 0;
                retCode = 0;
                msg = "";
            }
            // The error data's model and what fields become arg1 and arg2, which the handler
            // passes to showError.
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, bizCode, retCode, msg);
            Message message0 = activity.handler.obtainMessage();
            message0.what = 65539;
            message0.arg1 = errorData.model;
            message0.arg2 = errorData.what;
            activity.handler.sendMessage(message0);
        }
    }
}

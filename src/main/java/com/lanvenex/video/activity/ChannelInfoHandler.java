/*
 * Receives the channel-info response for SelectAndSeeActivity and turns it into messages on that
 * activity's handler. A successful response is cast to a Group. A null or section-less group posts
 * message 65539 carrying a system error model and code. A group is stored in bxbkData and message
 * 65537 is posted to render it when it is the first group or its image URL differs from the stored
 * one. A failure posts 65539 with the server error only while nothing has been stored yet. The
 * activity is held weakly, and no message is sent once it has been collected.
 */
package com.lanvenex.video.activity;

import android.os.Message;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.selectandsee.data.Group;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;

class ChannelInfoHandler extends AppResponseHandler {
    /**
     * Weak, so a late network callback does not keep a closed activity alive; each callback
     * re-reads it and drops out when it is gone.
     */
    private WeakReference<SelectAndSeeActivity> activityRef;

    public ChannelInfoHandler(SelectAndSeeActivity selectAndSeeActivity) {
        this.activityRef = new WeakReference<>(selectAndSeeActivity);
    }

    public void onChannelInfoLoaded(Group group, boolean isCache) {
        TVCommonLog.i("AppResponseHandler", "ChannelInfoResponse onSuccess->" + isCache);
        SelectAndSeeActivity selectAndSeeActivity = this.activityRef.get();
        if (selectAndSeeActivity != null) {
            // A null group, a null section list and an empty section list all count as a failed
            // load.
            if (group == null || group.getSections() == null || group.getSections().isEmpty()) {
                ErrorData createSystemErrorData = CgiErrorUtil.createSystemErrorData(2190, 2);
                Message obtainMessage = selectAndSeeActivity.handler.obtainMessage();
                obtainMessage.what = 65539;
                obtainMessage.arg1 = createSystemErrorData.model;
                obtainMessage.arg2 = createSystemErrorData.what;
                selectAndSeeActivity.handler.sendMessage(obtainMessage);
            } else if (selectAndSeeActivity.bxbkData == null || (!selectAndSeeActivity.bxbkData.getImageUrl().equals(group.getImageUrl()))) {
                selectAndSeeActivity.bxbkData = group;
                selectAndSeeActivity.handler.sendEmptyMessage(65537);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        String errMsg = "";
        int errCode = 0;
        int bizCode = 0;
        SelectAndSeeActivity selectAndSeeActivity = this.activityRef.get();
        // Skipped once data is stored, so a failed refresh after a successful load leaves the
        // current page on screen.
        if (selectAndSeeActivity != null && selectAndSeeActivity.bxbkData == null) {
            // A null error object is reported with code 0, business code 0 and an empty message.
            if (respErrorData != null) {
                errCode = respErrorData.errCode;
                bizCode = respErrorData.bizCode;
                errMsg = respErrorData.errMsg;
            }
            String message = "load video detail fail error code " + errCode + ",msg:" + errMsg;
            ErrorData cgiErrorData = CgiErrorUtil.getCgiErrorData(2190, errCode, bizCode, errMsg);
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "BXBKChanel", cgiErrorData.model, cgiErrorData.what, message);
            Message obtainMessage = selectAndSeeActivity.handler.obtainMessage();
            obtainMessage.what = 65539;
            obtainMessage.arg1 = cgiErrorData.model;
            obtainMessage.arg2 = cgiErrorData.what;
            selectAndSeeActivity.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void onSuccess(Object response, boolean isCache) {
        // The response must be a Group; any other type throws ClassCastException here.
        onChannelInfoLoaded((Group) response, isCache);
    }
}

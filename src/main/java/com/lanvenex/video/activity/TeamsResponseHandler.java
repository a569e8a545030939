/*
 * Handles the team list response for the players screen. A list that differs from the stored one
 * replaces it, takes its category id from the first team and posts 12293 to redraw the navigation.
 * A failure posts 12294 to show an error, unless the navigation already has focus. Both paths skip
 * posting when the activity has no handler.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;

import java.util.List;

class TeamsResponseHandler extends AppResponseHandler {
    final SportPlayersActivity activity;

    TeamsResponseHandler(SportPlayersActivity activity) {
        this.activity = activity;
    }

    public void onTeamsSuccess(List<TeamInfo> result, boolean isFromCache) {
        TVCommonLog.d(SportPlayersActivity.TAG, "mTeamsResponseHandler onSuccess fromCache?" + isFromCache);
        if (!activity.isSameTeamList(result)) {
            TVCommonLog.d(SportPlayersActivity.TAG, "mTeamsResponseHandler need update");
            activity.teamList = result;
            // A null or empty list still replaces teamList but keeps the previous catId.
            if (activity.teamList != null && activity.teamList.size() > 0) {
                activity.catId = activity.teamList.get(0).getCateId();
            }
            if (activity.handler != null) {
                // The error fields are reset to 10000 and 2 on every update, and message 12294
                // reads these fields when it shows the error view.
                activity.errorX = 10000;
                activity.errorY = 2;
                activity.handler.removeMessages(12293);
                activity.handler.sendEmptyMessage(12293);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData error) {
        int errCode = 0;
        int bizCode = 0;
        String errMsg = "";
        if (error != null) {
            errCode = error.errCode;
            bizCode = error.bizCode;
            errMsg = error.errMsg;
        }
        TVCommonLog.i(SportPlayersActivity.TAG, "mTeamsResponseHandler onFailure errorCode=" + errCode);
        if (!activity.navFocused && activity.handler != null) {
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode, errMsg);
            activity.errorX = errorData.model;
            activity.errorY = errorData.what;
            activity.handler.removeMessages(12294);
            activity.handler.sendEmptyMessage(12294);
        }
    }

    @Override
    public void onSuccess(Object o, boolean b) {
        onTeamsSuccess((List<TeamInfo>) o, b);
    }
}

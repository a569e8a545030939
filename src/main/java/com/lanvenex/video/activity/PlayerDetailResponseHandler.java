/*
 * Receives the player detail response and drives the detail activity through its handler. A
 * successful payload is stored and compared piece by piece, so only the changed parts are redrawn:
 * message 4 for buttons, 3 for collections and 2 for the whole detail. Message 5 is then always
 * posted to show the content. A null payload, or a failure before any detail is stored, sets the
 * error codes and posts message 1. The first successful load also sends a show event and a
 * load-finished custom event.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.PlayerDetailInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class PlayerDetailResponseHandler extends AppResponseHandler {
    final SportPlayerDetailActivity activity;

    PlayerDetailResponseHandler(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    public void onPlayerDetailSuccess(PlayerDetailInfo json, boolean isFromCache) {
        TVCommonLog.i("AppResponseHandler", "mPlayerDetailResp onSuccess");

        // A null payload counts as an error with the fixed codes 10000 and 2, and it is posted the
        // same way as a failed request.
        if (json == null) {
            activity.errorCode = 10000;
            activity.errorSubCode = 2;
            activity.handler.sendEmptyMessage(1);
            return;
        }

        activity.matchVideos = json.getVideos();
        activity.buttons = json.getButtons();
        if (!activity.isButtonsUnchanged(json)) {
            // Each post is preceded by removeMessages for the same code, so a burst of responses
            // leaves at most one pending redraw of each kind.
            activity.handler.removeMessages(4);
            activity.handler.sendEmptyMessage(4);
        }
        if (!activity.isCollectionsUnchanged(json)) {
            activity.handler.removeMessages(3);
            activity.handler.sendEmptyMessage(3);
        }

        if (!activity.isSameDetail(json)) {
            activity.playerDetail = json;
            activity.handler.removeMessages(2);
            activity.handler.sendEmptyMessage(2);
        }

        activity.handler.removeMessages(5);
        activity.handler.sendEmptyMessage(5);
        // dataLoaded gates the stat reporting, so these events are sent only for the first
        // successful response this activity handles.
        if (!activity.dataLoaded) {
            activity.dataLoaded = true;
            Properties properties = new Properties();
            properties.put("competitionid", activity.competitionId);
            properties.put("teamid", activity.teamId);
            properties.put("playerid", activity.playerId);
            properties.put("cateid", activity.catId);
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_PLAYER_DETAIL_ACTIVITY.name, null, null, null, null, null);
            StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "show", null);
            StatUtil.reportUAStream(statEvent);
            StatUtil.reportCustomEvent("sportplayerdetail_load_finished", properties);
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
        TVCommonLog.i("AppResponseHandler", "mPlayerDetailResp onFailure errorCode=" + errCode + ",bizCode=" + bizCode);
        // Once a detail has been stored, later failures are only logged and the existing content
        // stays on screen.
        if (activity.playerDetail == null) {
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode, errMsg);
            activity.errorCode = errorData.model;
            activity.errorSubCode = errorData.what;
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onSuccess(Object o, boolean b) {
        onPlayerDetailSuccess((PlayerDetailInfo) o, b);
    }
}

/*
 * Receives the team detail response and turns it into handler messages for SportTeamDetailHandler.
 * onSuccess casts the result to TeamDetailInfo and passes it to onTeamDetailLoaded. That method
 * shows an error for an empty result; otherwise it posts only the updates whose data changed,
 * always posts 5 to show the player view, and reports a one-time load statistic. onFailure maps
 * the error codes and shows the error only when no team detail has been stored yet.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.TeamDetailInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class SportTeamDetailResponseHandler extends AppResponseHandler {
    final SportTeamDetailActivity activity;

    SportTeamDetailResponseHandler(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    public void onTeamDetailLoaded(TeamDetailInfo paramTeamDetailInfo, boolean paramBoolean) {
        TVCommonLog.i("AppResponseHandler", "mTeamDetailResp onSuccess");
        // An empty result sets errorCode 10000 and errorType 2, which message 1 reads when it
        // calls showPlayerError.
        if(paramTeamDetailInfo == null){
            this.activity. errorCode = 10000;
            this.activity. errorType = 2;
            this.activity.handler.sendEmptyMessage(1);
        }else{
            // matchVideos and sportButtons are assigned from the new info before the comparisons
            // below run.
            this.activity.matchVideos = paramTeamDetailInfo.getVideos();
            this.activity.sportButtons = paramTeamDetailInfo.getButtons();
            if(!this.activity.isButtonsUnchanged(paramTeamDetailInfo)){
                // Each remove-then-send pair keeps at most one copy of that message queued, so a
                // cache response followed quickly by a network response causes one refresh.
                this.activity.handler.removeMessages(4);
                this.activity.handler.sendEmptyMessage(4);
            }

            if(!this.activity.isVideosUnchanged(paramTeamDetailInfo)){
                this.activity.handler.removeMessages(3);
                this.activity.handler.sendEmptyMessage(3);
            }

            if(!this.activity.isSameTeamInfo(paramTeamDetailInfo)){
                // teamDetailInfo is replaced only when the info differs. Once it holds a value,
                // later failures skip the error view.
                this.activity.teamDetailInfo = paramTeamDetailInfo;
                this.activity.handler.removeMessages(2);
                this.activity.handler.sendEmptyMessage(2);
            }

            this.activity.handler.removeMessages(5);
            this.activity.handler.sendEmptyMessage(5);

            // isRequestPending gates the load statistic so it is reported once; the first success
            // sets it.
            if(!activity.isRequestPending){
                activity.isRequestPending = true;
                Properties properties = new Properties();
                properties.put("competitionid", this.activity.competitionId);
                properties.put("teamid", this.activity.teamId);
                properties.put("cateid", this.activity.catId);
                StatEvent statEvent = StatUtil.getInitedStatData();
                statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_TEAM_DETAIL_ACTIVITY.name, (String)null, (String)null, (String)null, (String)null, (String)null);
                StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "show", (String)null);
                StatUtil.reportUAStream(statEvent);
                StatUtil.reportCustomEvent("sportteamdetail_load_finished", properties);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData paramRespErrorData) {
        int errCode = 0;
        int bizCode = 0;

        if(paramRespErrorData != null) {
            errCode = paramRespErrorData.errCode;
            bizCode = paramRespErrorData.bizCode;
        }

        TVCommonLog.i("AppResponseHandler", "mTeamDetailResp onFailure errorCode=" + errCode + ",bizCode=" + bizCode);

        // A failure after any team detail has been stored leaves the existing content on screen.
        // Otherwise errorData's model and what become errorCode and errorType for message 1.
        if(this.activity.teamDetailInfo == null){
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode, "");
            this.activity.errorCode = errorData.model;
            this.activity.errorType = errorData.what;
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onSuccess(Object paramObject, boolean paramBoolean) {
        onTeamDetailLoaded((TeamDetailInfo)paramObject, paramBoolean);
    }
}

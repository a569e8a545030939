/*
 * Receives the teams list response for SportTeamsActivity. onSuccess casts the result to a
 * TeamInfo list and passes it to onTeamsLoaded. That method ignores a list that isSameTeams
 * accepts; otherwise it stores the list, posts 65538 and reports a load statistic once, guarded by
 * the ready flag. onFailure shows an error through message 65539 only while no teams have been
 * shown.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.TeamInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.List;
import java.util.Properties;

class SportTeamsResponseHandler extends AppResponseHandler {
    final SportTeamsActivity activity;

    SportTeamsResponseHandler(SportTeamsActivity paramSportTeamsActivity) {
        this.activity = paramSportTeamsActivity;
    }

    public void onTeamsLoaded(List<TeamInfo> paramList, boolean paramBoolean) {
        TVCommonLog.d(SportTeamsActivity.TAG, "mTeamsResponseHandler onSuccess fromCache? " + paramBoolean);
        if(!this.activity.isSameTeams(paramList)){
            TVCommonLog.d(SportTeamsActivity.TAG, "mTeamsResponseHandler need updateview");
            this.activity.teams = paramList;
            // While loadingFlag is set, the new list is discarded and teams is set to null. The
            // flag is cleared, so only this one response is dropped.
            if(this.activity.loadingFlag){
                this.activity.loadingFlag = false;
                this.activity.teams = null;
            }

            if(this.activity.handler != null){
                // errorCode and errorSubCode are set to 10000 and 2 before 65538 is posted, so
                // they hold those values when the teams are shown.
                this.activity.errorCode = 10000;
                this.activity.errorSubCode = 2;
                // Removing a queued 65538 first keeps a single show pending.
                this.activity.handler.removeMessages(65538);
                this.activity.handler.sendEmptyMessage(65538);
            }

            if(!this.activity.ready){
                this.activity.ready = true;
                Properties properties = new Properties();
                properties.put("competitionid", this.activity.competitionId);
                StatEvent statEvent = StatUtil.getInitedStatData();
                statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_TEAMS_ACTIVITY.name, (String)null, (String)null, (String)null, (String)null, (String)null);
                StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "show", (String)null);
                StatUtil.reportUAStream(statEvent);
                StatUtil.reportCustomEvent("sportteams_load_finished", properties);
            }
        }
    }

    @Override
    public void onFailure(RespErrorData paramRespErrorData) {
        int errCode=0,bizCode=0;
        String errMsg="";
        if(paramRespErrorData!=null){
            errCode=paramRespErrorData.errCode;
            bizCode=paramRespErrorData.bizCode;
            errMsg=paramRespErrorData.errMsg;
        }
        TVCommonLog.d(SportTeamsActivity.TAG, "onFailure errorCode=" + errCode);
        // Once teams are shown, or when there is no handler, a failure changes nothing. Otherwise
        // errorData's model and what fill errorCode and errorSubCode for 65539.
        if(!this.activity.teamsShown && this.activity.handler != null){
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode, errMsg);
            this.activity.errorCode = errorData.model;
            this.activity.errorSubCode = errorData.what;
            this.activity.handler.removeMessages(65539);
            this.activity.handler.sendEmptyMessage(65539);
        }
    }

    @Override
    public void onSuccess(Object paramObject, boolean paramBoolean) {
        onTeamsLoaded((List<TeamInfo>)paramObject, paramBoolean);
    }
}

/*
 * Receives the player-list response for the sports players activity, writes the results into its
 * fields and posts handler messages. onSuccess casts the result to TeamPlayerList and passes it to
 * onPlayersLoaded. That method drops stale responses for another team and unchanged lists, stores
 * a new list, posts message 12295 and reports a one-time show statistic. onFailure ignores
 * failures for a team that is no longer selected or is already shown; otherwise it stores the
 * mapped error values and posts message 12296.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.bean.TeamPlayerList;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class SportPlayersResponseHandler extends AppResponseHandler {
    final SportPlayersActivity activity;

    SportPlayersResponseHandler(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    public void onPlayersLoaded(TeamPlayerList paramTeamPlayerList, boolean paramBoolean) {
        TVCommonLog.d(SportPlayersActivity.TAG, "mPlayersResponseHandler onSuccess fromCache?" + paramBoolean + " TeamPlayerList Teamid" + (paramTeamPlayerList  == null ? "" : paramTeamPlayerList .getTeamId()));

        // A response that arrives while isPaused is set is treated as empty and the flag is
        // cleared, so only that one response is discarded.
        if(this.activity. isPaused) {
            this.activity. isPaused = false;
            paramTeamPlayerList = null;
        }

        // The response is accepted when the list is null, no team is selected, or the list's team
        // matches the selected one, and isSamePlayerList reports a difference. For example, with
        // team "A" selected, a response for "B" is ignored.
        if((paramTeamPlayerList  == null || TextUtils.isEmpty(this.activity. teamId) || this.activity. teamId.equals(paramTeamPlayerList .getTeamId()))
           && !this.activity. isSamePlayerList(paramTeamPlayerList )){
            TVCommonLog.d(SportPlayersActivity.TAG, "mPlayersResponseHandler need update");

            this.activity. teamPlayerList = paramTeamPlayerList ;

            if(this.activity. handler != null){
                // For an empty result, retryCounter and pageIndex are set to 10000 and 2 before
                // message 12295 is posted, so the handler finds them already set.
                if(paramTeamPlayerList  == null) {
                    this.activity. retryCounter = 10000;
                    this.activity. pageIndex = 2;
                }

                // Removing a pending 12295 first leaves a single update queued when cache and
                // network responses arrive close together.
                this.activity. handler.removeMessages(12295);
                this.activity. handler.sendEmptyMessage(12295);
            }

            // The statistic is reported at most once while isDestroyed stays set, and only for a
            // non-null list with a team id. The non-null checks keep Properties from rejecting
            // null values.
            if(!this.activity. isDestroyed && this.activity. competitionId != null && this.activity. teamPlayerList != null && this.activity.teamPlayerList.getTeamId() != null){
                Properties properties = new Properties();
                properties.put("competitionid", this.activity. competitionId);
                properties.put("teamid", this.activity. teamPlayerList.getTeamId());
                StatEvent statEvent = StatUtil.getInitedStatData();
                statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_PLAYER_ACTIVITY.name, (String)null, (String)null, (String)null, (String)null, (String)null);
                StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "show", (String)null);
                StatUtil.reportUAStream(statEvent);
                StatUtil.reportCustomEvent("sportplayers_load_finished", properties);
                this.activity. isDestroyed = true;
            }
        }
    }

    @Override
    public void onFailure(RespErrorData paramRespErrorData) {
        int errCode = 0;
        int bizCode = 0;
        String requetUrl = "";
        String errMsg = "";

        if(paramRespErrorData != null){
            errCode = paramRespErrorData.errCode;
            bizCode = paramRespErrorData.bizCode;
            requetUrl = paramRespErrorData.reqUrl;
            errMsg = paramRespErrorData.errMsg;
        }

        TVCommonLog.i(SportPlayersActivity.TAG, "mPlayersResponseHandler onFailure errorCode=" + errCode + "bizCode=" + bizCode + " requetUrl=" + requetUrl);

        // The team id is read from the team_id parameter of the failed request URL, so a failure
        // for a previously selected team can be recognised.
        String requestTeamId = this.activity. extractTeamId(requetUrl, "team_id");
        TVCommonLog.i(SportPlayersActivity.TAG, "teamId=" + requestTeamId);

        // An empty extracted id cannot be compared, so the failure is treated as belonging to the
        // current team.
        if(!TextUtils.isEmpty(requestTeamId)){
            if(!TextUtils.equals(requestTeamId, this.activity. teamId)){
                return;
            }
        }

        // When the current team is already the last one shown, the failure posts nothing and the
        // shown content stays.
        if(!TextUtils.equals(this.activity. teamId, this.activity. lastShownTeamId)){
            if(this.activity. handler == null){
                return;
            }

            TVCommonLog.i(SportPlayersActivity.TAG, "mTeamId=" + (this.activity. teamId == null ? "" : this.activity. teamId) + "lastShownTeamId=" + (this.activity.lastShownTeamId == null ? "" : this.activity.lastShownTeamId));
            // The error mapping's model and what values are stored in retryCounter and pageIndex,
            // which the 12296 handling then reads.
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(1000, errCode, bizCode, errMsg);
            this.activity. retryCounter = errorData.model;
            this.activity. pageIndex = errorData.what;
            this.activity. handler.removeMessages(12296);
            this.activity. handler.sendEmptyMessage(12296);
        }
    }

    @Override
    public void onSuccess(Object paramObject, boolean paramBoolean) {
        // A null result passes the cast and reaches the empty-result path of onPlayersLoaded. The
        // boolean is logged as whether the data came from cache.
        onPlayersLoaded((TeamPlayerList)paramObject, paramBoolean);
    }
}

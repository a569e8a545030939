/*
 * Handles clicks on the team detail screen's button row. Each click reports a click statistic with
 * the team context and the button's targetType and targetUrl, then dispatches on targetType. Focus
 * changes on the buttons are ignored.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.adapter.SportButtonAdapter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class SportTeamDetailButtonListener implements SportButtonAdapter.OnRecyclerViewListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailButtonListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    @Override
    public void onItemClick(View paramView, int paramInt, String paramString1, String paramString2) {
        // Properties is a Hashtable and rejects null values, so a null competitionId, teamId,
        // targetType or targetUrl is left out of the reported properties.
        Properties properties = new Properties();
        if (this.activity.competitionId != null) properties.put("competitionid", this.activity.competitionId);
        if (this.activity.teamId != null) properties.put("teamid", this.activity.teamId);
        if (paramString1 != null) properties.put("targetType", paramString1);
        if (paramString2 != null) properties.put("targetUrl", paramString2);
        // The statistic is built and sent before navigation, so it is reported for every click
        // whatever the target.
        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_TEAM_DETAIL_ACTIVITY.name,
                UniformStatConstants.Module.MODULE_TEAM_INFO.name, null,
                "ui_button_team_data", null,null);
        StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "click", (String)null);
        StatUtil.reportUAStream(statEvent);
        StatUtil.reportCustomEvent("sportteamdetail_btn_list_click", properties);
        TVCommonLog.i(SportTeamDetailActivity.TAG, "mOnSportButtonListener onItemClick targetType=" + paramString1 + ",targetUrl=" + paramString2);
        // TextUtils.equals handles null safely. Type "14" opens the fixtures page with targetUrl,
        // and "21" opens the team players activity without it. Any other type, including null,
        // opens the team data H5 page with targetUrl.
        if(TextUtils.equals(paramString1, "14")){
            this.activity.startTeamFixturesPage(paramString2);
        } else if(TextUtils.equals(paramString1, "21")){
            this.activity.startTeamPlayersActivity();
        } else {
            this.activity.startTeamDataH5Page(paramString2);
        }
    }

    @Override
    public void onItemFocus(View paramView, int paramInt) {
    }
}

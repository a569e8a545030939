/*
 * Handles clicks on the player detail button list. It reports each click as a
 * ui_button_palyer_data event plus a custom event, then opens the team fixtures page when the
 * target type is "18" and the player data web page for any other type. Focus changes are ignored.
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

class SportButtonClickListener implements SportButtonAdapter.OnRecyclerViewListener {
    final SportPlayerDetailActivity activity;

    SportButtonClickListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View recyclerView, int pos, String targetType, String targetUrl) {
        // orEmpty swaps nulls for an empty string because Properties rejects null values; without
        // it, a null id or target would throw here.
        Properties properties = new Properties();
        properties.put("competitionid", orEmpty(activity.competitionId));
        properties.put("teamid", orEmpty(activity.teamId));
        properties.put("playerid", orEmpty(activity.playerId));
        properties.put("targetType", orEmpty(targetType));
        properties.put("targetUrl", orEmpty(targetUrl));

        StatEvent statEvent = StatUtil.getInitedStatData();
        statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_PLAYER_DETAIL_ACTIVITY.name,
                UniformStatConstants.Module.MODULE_PLAYER_INFO.name, null, "ui_button_palyer_data", null, null);
        StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "click", null);
        StatUtil.reportUAStream(statEvent);
        StatUtil.reportCustomEvent("sportplayerdetail_btn_list_click", properties);

        TVCommonLog.i(SportPlayerDetailActivity.TAG, "mOnSportButtonListener onItemClick targetType=" + targetType + ",targetUrl=" + targetUrl);
        // TextUtils.equals accepts null, so a null targetType falls through to the player data
        // page.
        if (TextUtils.equals(targetType, "18")) {
            activity.startTeamFixturesPage(targetUrl);
        } else {
            activity.startPlayerDataH5Page(targetUrl);
        }
    }

    @Override
    public void onItemFocus(View recyclerView, int pos) {

    }

    /**
     * Non-null values are returned unchanged, not converted to strings.
     */
    private static Object orEmpty(Object value) {
        return value == null ? "" : value;
    }

}

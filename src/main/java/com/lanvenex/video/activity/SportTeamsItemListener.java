/*
 * Handles clicks and focus on the sport teams list. A click on a valid position reports
 * statistics, then opens the team detail page together with a back intent that leads back to this
 * list at that team. Focus records the position on the activity and in the search back intent, if
 * there is one.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.adapter.TeamListAdapter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class SportTeamsItemListener implements TeamListAdapter.OnRecyclerViewListener {

    final SportTeamsActivity activity;

    SportTeamsItemListener(SportTeamsActivity sportTeamsActivity) {
        activity = sportTeamsActivity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        // A null team list, or a position at or past its end, does nothing. For example, with 5
        // teams, position 5 is ignored and position 4 opens the last team.
        if (!(activity.teams == null || activity.teams.size() <= itemPosition)) {
            String str = activity.teams.get(itemPosition).getTeamId();
            Properties param = new Properties();
            param.put("competitionid", activity.competitionId);
            param.put("teamid", str);
            param.put("position", itemPosition + "");
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_TEAMS_ACTIVITY.name, null, null, "ui_list_item", String.valueOf(itemPosition), null);
            StatUtil.setUniformStatData(statEvent, param, PathManager.getInstance().toJsonString(), "click", null);
            // The same params feed both the UA stream event, tagged with the sport teams page name
            // and ui_list_item, and the sportteams_list_click custom event.
            StatUtil.reportUAStream(statEvent);
            StatUtil.reportCustomEvent("sportteams_list_click", param);
            StatusBarControlProxy.getInstance().hideStatusBar(activity.getPackageName(), "");
            Intent intent2 = new Intent(activity, SportTeamDetailActivity.class);
            intent2.putExtra("teamId", str);
            intent2.putExtra("catId", activity.teams.get(itemPosition).getCateId());
            intent2.putExtra("competitionId", activity.competitionId);
            // The back intent reopens this activity for the same competition with team_pos set to
            // the clicked position. startActivtyAddBackstack receives it together with the detail
            // intent.
            Intent backIntent = new Intent(QQLiveTV.getInstance(), SportTeamsActivity.class);
            backIntent.putExtra("competitionId", activity.competitionId);
            backIntent.putExtra("team_pos", itemPosition);
            backIntent.putExtra("intent_flag", "intent_flag_activity");
            activity.startActivtyAddBackstack(backIntent, intent2);
        }
    }

    @Override
    public void onItemFocus(View v, int itemPosition) {
        activity.updatePosition(itemPosition);
        if (activity.searchBackIntent != null) {
            // This keeps team_pos in the search back intent equal to the last focused team, not
            // only the last clicked one.
            activity.searchBackIntent.putExtra("team_pos", itemPosition);
        }
    }
}

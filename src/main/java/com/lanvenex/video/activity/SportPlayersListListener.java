/*
 * Handles clicks and focus on the player list of the sports players screen. A click reports
 * statistics, then opens SportPlayerDetailActivity for the chosen player. It also builds a second
 * intent that reopens SportPlayersActivity at the same position, and hands both to
 * startActivtyAddBackstack. Focus updates the position text and keeps the activity's backIntent
 * pointing at the focused index.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.sports.adapter.PlayerListAdapter;
import com.tencent.qqlivetv.model.stat.StatEvent;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.model.stat.UniformStatConstants;

import java.util.Properties;

class SportPlayersListListener implements PlayerListAdapter.OnRecyclerViewListener {
    final SportPlayersActivity activity;

    SportPlayersListListener(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    @Override
    public void onItemClick(View view, int paramInt) {
        // The player id stays empty when the list or its player infos are missing, or when the
        // position is past the end, e.g. position 7 in a list of 5.
        String playerId = "";
        if(this.activity. teamPlayerList != null && this.activity.teamPlayerList.getPlayerInfos() != null){
            if(this.activity. teamPlayerList.getPlayerInfos().size() > paramInt){
                playerId = this.activity. teamPlayerList.getPlayerInfos().get(paramInt).getPlayerId();
            }
        }

        // Properties is a Hashtable and rejects null values, so the report is sent only when all
        // three ids are non-null; an empty playerId still passes.
        if(this.activity. competitionId != null && this.activity. teamId != null && playerId != null){
            Properties properties = new Properties();
            properties.put("competitionid", this.activity. competitionId);
            properties.put("teamid", this.activity. teamId);
            properties.put("playerid", playerId);
        	// The position is stored as text, e.g. 3 becomes "3".
        	properties.put("position", ""+paramInt);
            StatEvent statEvent = StatUtil.getInitedStatData();
            statEvent.setEventInfo(UniformStatConstants.Page.PAGE_SPORT_PLAYER_ACTIVITY.name,
                    UniformStatConstants.Module.MODULE_TEAM_LIST.name, null,
                    "ui_list_item", String.valueOf(paramInt),null);
            StatUtil.setUniformStatData(statEvent, properties, PathManager.getInstance().toJsonString(), "click", (String)null);
            StatUtil.reportUAStream(statEvent);
            StatUtil.reportCustomEvent("sportplayers_list_click", properties);
        }

        // Navigation happens whether or not the statistics were reported.
        this.activity. hideStatusBar();
        Intent intent1 = new Intent(this.activity, SportPlayerDetailActivity.class);
        intent1.putExtra("playerId", playerId);
        intent1.putExtra("teamId", this.activity. teamId);
        intent1.putExtra("catId", this.activity. catId);
        intent1.putExtra("competitionId", this.activity. competitionId);
        // This intent is built from the application context and carries the same ids plus
        // players_pos and intent_flag, so the players screen can be rebuilt at the clicked
        // position. It is passed ahead of the detail intent.
        Intent intent2 = new Intent(QQLiveTV.getInstance(), SportPlayersActivity.class);
        intent2.putExtra("teamId", this.activity. teamId);
        intent2.putExtra("catId", this.activity. catId);
        intent2.putExtra("competitionId", this.activity. competitionId);
        intent2.putExtra("players_pos", paramInt);
        intent2.putExtra("intent_flag", "intent_flag_activity");
        this.activity. startActivtyAddBackstack(intent2, intent1);
    }

    @Override
    public void onItemFocus(View view, int paramInt) {
        this.activity. updatePosText(paramInt);
        // backIntent may be null. When it is present, its players_pos extra is overwritten on each
        // focus move, so it always holds the latest focused index.
        if(this.activity. backIntent != null){
            this.activity. backIntent.putExtra("players_pos", paramInt);
        }
    }
}

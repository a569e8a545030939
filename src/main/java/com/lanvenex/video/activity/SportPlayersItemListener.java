/*
 * Handles the team navigation bar of the sports players screen: a click moves focus into the
 * player grid, and a focus change selects the team at the focused position.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.sports.adapter.NavBarAdapter;

class SportPlayersItemListener implements NavBarAdapter.OnRecyclerViewListener {
    final SportPlayersActivity activity;

    SportPlayersItemListener(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    @Override
    public void onItemClick(View paramView, int paramInt) {
        // A click acts only while the players are visible, and setNeedstopOnce is set before the
        // grid takes focus.
        if(this.activity. isPlayersVisible()){
            this.activity. navBarAdapter.setNeedstopOnce(true);
            this.activity. playersGridView.requestFocus();
        }
    }

    @Override
    public void onItemFocus(View paramView, int paramInt) {
        // The first focus event after launch only clears isFirstLaunch, so the team chosen at
        // start-up is not replaced.
        if(this.activity. isFirstLaunch){
            this.activity. isFirstLaunch = false;
            return;
        }

        String teamId = "";

        // If the position is outside teamList or the list is null, an empty team id is passed to
        // setTeamId.
        if(this.activity. teamList != null && this.activity. teamList.size() > paramInt){
            teamId = this.activity. teamList.get(paramInt).getTeamId();
        }

        this.activity. setTeamId(teamId);
    }
}

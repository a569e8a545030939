/*
 * Handles the team detail screen's match collection list. A click marks the item as selected in
 * matchCollectionsAdapter, when one exists, and plays the match video at that position.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;

class SportTeamDetailItemListener implements OnRecyclerViewListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailItemListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    @Override
    public void onItemClick(View paramView, int paramInt) {
        if(this.activity.matchCollectionsAdapter != null){
            this.activity.matchCollectionsAdapter.updateSelected(paramInt);
        }

        this.activity.playMatchVideo(paramInt);
    }

    @Override
    public void onItemFocus(View paramView, boolean paramBoolean, int paramInt) {
        this.activity.updateMatchPosition(paramInt);
        // When searchBackIntent exists, the focused index is kept both in collectionPosition and
        // in its player_collection_pos extra, so both track the latest focus.
        if(this.activity.searchBackIntent != null){
            this.activity.collectionPosition = paramInt;
            this.activity.searchBackIntent.putExtra("player_collection_pos", paramInt);
        }
    }
}

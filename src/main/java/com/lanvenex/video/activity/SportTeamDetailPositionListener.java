/*
 * When the player reports a starting position, moves the match collection selection to it in the
 * adapter, the activity's position and the grid.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;

class SportTeamDetailPositionListener implements OnStartPositionListener {
    final SportTeamDetailActivity activity;

    SportTeamDetailPositionListener(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }

    @Override
    public void onStartPosition(String paramString, int paramInt) {
        if(this.activity.matchCollectionsAdapter != null){
            // Indexes outside 0 to matchVideos.size()-1 are ignored; e.g. with 5 videos, index 5
            // or -1 leaves the selection unchanged. With no adapter, nothing happens.
            if(paramInt < 0){
                return;
            }

            if(paramInt >= this.activity.matchVideos.size()){
                return;
            }

            this.activity.matchCollectionsAdapter.updateSelected(paramInt);
            this.activity.updateMatchPosition(paramInt);
            this.activity.matchCollectionsGridView.setSelectedPosition(paramInt);
        }
    }
}

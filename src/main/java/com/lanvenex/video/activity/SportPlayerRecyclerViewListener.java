/*
 * Listener for the match video collection list. A click marks the item selected and plays that
 * match video, and every focus callback, gained or lost, moves the collection index. When a search
 * back intent exists, the focused position is also stored and put into that intent as
 * team_collection_pos.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.tencent.qqlivetv.model.sports.OnRecyclerViewListener;

class SportPlayerRecyclerViewListener implements OnRecyclerViewListener {
    final SportPlayerDetailActivity activity;

    SportPlayerRecyclerViewListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View recyclerView, int pos) {
        if (activity.collectionsAdapter != null) {
            activity.collectionsAdapter.updateSelected(pos);
        }
        activity.playMatchVideo(pos);
    }

    @Override
    public void onItemFocus(View recyclerView, boolean hasFocus, int pos) {
        activity.updateCollectionIndex(pos);
        if (activity.searchBackIntent != null) {
            activity.collectionPos = pos;
            activity.searchBackIntent.putExtra("team_collection_pos", pos);
        }
    }
}

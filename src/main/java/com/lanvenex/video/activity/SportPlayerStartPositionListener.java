/*
 * When the player starts at a position, the collection list's selection, the collection index and
 * the match grid are moved to that item.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.OnStartPositionListener;

class SportPlayerStartPositionListener implements OnStartPositionListener {
    final SportPlayerDetailActivity activity;

    SportPlayerStartPositionListener(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartPosition(String szVid, int curPos) {
        // Positions outside 0 to matchVideos.size() - 1 are ignored.
        if (activity.collectionsAdapter != null
                && curPos >= 0
                && curPos < activity.matchVideos.size()) {
            activity.collectionsAdapter.updateSelected(curPos);
            activity.updateCollectionIndex(curPos);
            activity.matchVideoGrid.setSelectedPosition(curPos);
        }
    }
}

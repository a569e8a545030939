/*
 * Handles clicks in the episode list of ProjectionPlayerActivity. The click position is clamped
 * into the video list. A video whose vid differs from the one in the video view is started through
 * playVideoAt, and the click is reported. Afterwards the view is resumed if it is not playing, and
 * its menu is hidden once it plays. Page loading does nothing.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.core.model.Video;
import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.widget.AdapterView;

class EpisodeItemClickListener implements EpisodePageListener {
    final ProjectionPlayerActivity playerActivity;

    EpisodeItemClickListener(ProjectionPlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        if (playerActivity.videoView != null && playerActivity.videoList != null && !playerActivity.videoList.isEmpty()) {
            // Clamping maps -3 to 0, and 12 to 9 in a list of 10, so the get below stays in range.
            if (position < 0) {
                position = 0;
            }
            if (position > playerActivity.videoList.size() - 1) {
                position = playerActivity.videoList.size() - 1;
            }
            // Compares by vid with the video view's current vid; TextUtils.equals also treats two
            // nulls as equal.
            if (!TextUtils.equals(((Video) playerActivity.videoList.get(position)).vid, playerActivity.videoView.getVid())) {
                playerActivity.playVideoAt(playerActivity.videoList, position);
                if (playerActivity.videoView != null) {
                    playerActivity.videoView.reportEventWithType("ProjectionPlayerActivity", "event_player_selections_item_clicked", null, "click");
                }
            } else if (playerActivity.videoView.isPlaying()) {
                playerActivity.videoView.resume();
            }
            if (!playerActivity.videoView.isPlaying()) {
                playerActivity.videoView.resume();
            }
            if (playerActivity.videoView.isPlaying()) {
                playerActivity.videoView.hideMenu();
            }
        }
    }

    @Override
    public void loadPage(int page, boolean isEpisode) {
    }
}

/*
 * Handles episode-list callbacks for PlayerControlerView. A clicked item sets the player's menu
 * mode to false while the episode bar is showing and to true otherwise, then reports a click event
 * and forwards the position to the controller's optional index listener. loadPage is empty, so no
 * pages are fetched through this listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.widget.AdapterView;

class PlayerControlerEpisodeListener implements EpisodePageListener {

    final PlayerControlerView controller;

    PlayerControlerEpisodeListener(PlayerControlerView controller) {
        this.controller = controller;
    }

    @Override
    public void loadPage(int page, boolean isBefore) {
    }
    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if(controller.playerView.isEpisodeBarShowing()) {
            controller.playerView.setMenuVisibleMode(false);
        } else {
            controller.playerView.setMenuVisibleMode(true);
        }

        controller.playerView.reportEventWithType(null, "event_player_selections_item_clicked", null, "click");

        if (controller.indexListener != null) {
            controller.indexListener.onIndexSelected(position);
        }
    }

}

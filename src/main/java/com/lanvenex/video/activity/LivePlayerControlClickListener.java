/*
 * Click handler for the player control that chooses between two paths by the error view's state:
 * state 12 calls retryLoad, while any other state clears the clicked view's focus, hides the error
 * view, shows and focuses the player view, then initializes the player.
 */
package com.lanvenex.video.activity;

import android.view.View;

/**
 * 播放页，播放控制的点击事件
 */
class LivePlayerControlClickListener implements View.OnClickListener {
  final LivePlayerActivity activity;

  LivePlayerControlClickListener(LivePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.playerErrorView.getState() == 12) {
      activity.retryLoad();
    } else {
      view.clearFocus();
      activity.playerErrorView.hide();
      activity.playerView.setVisibility(View.VISIBLE);
      activity.playerView.requestFocus();
      activity.initPlayer();
    }
  }
}

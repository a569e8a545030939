/*
 * Handles the retry button on the carousel player's error page by swapping the error view for the
 * video view and restarting playback. The activity is reached through the receiver's activity
 * field; the steps run in order so the video view is visible and focused before the prepare layer
 * shows and the player is set up again.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class CarouselRetryClickListener implements View.OnClickListener  {
  final ConnectivityReceiver holder;

  CarouselRetryClickListener(ConnectivityReceiver holder) {
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view) {
	  TVCommonLog.i(CarouselPlayerActivity.logTag, "### CarouselPlayerActivity ErrPage press retry.");
	  // Focus is dropped from the retry button before it hides, so focus can move to the video
	  // view two lines below.
	  view.clearFocus();
	  holder.activity.errorView.setVisibility(View.GONE);
	  holder.activity.videoView.setVisibility(0);
	  holder.activity.videoView.requestFocus();
	  holder.activity.showPrepareLayer();
	  holder.activity.initPlayer();
  }
}

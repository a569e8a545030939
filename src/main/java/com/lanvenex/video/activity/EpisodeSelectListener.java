/*
 * Handles clicks in the episode list of the performance-test activity. It plays the chosen entry
 * of videoList when its vid differs from the one playing, then closes the player menu if it is
 * open. Page loads are ignored.
 */
package com.lanvenex.video.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivetv.model.episode.EpisodePageListener;
import com.tencent.qqlivetv.widget.AdapterView;

/**
 * Episode select listener
 */
class EpisodeSelectListener implements EpisodePageListener {

	EpisodeSelectListener(PlayerPerformanceTestingActivity parent) {
		activity = parent;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.videoView != null && activity.videoList != null
				&& !activity.videoList.isEmpty()) {
			// Clamps the click into the list range; for example, with 5 videos, position 7 becomes
			// 4 and -1 becomes 0.
			int pos = position;
			if (pos < 0) {
				pos = 0;
			}
			if (pos > activity.videoList.size() - 1) {
				pos = activity.videoList.size() - 1;
			}

			// 如果点击的和正在播放的不是同一个，即播放，否则只是隐藏选集需要
			if (!TextUtils.equals(activity.videoList.get(pos).vid,
					activity.videoView.getVid())) {
				activity.playVideoAt(activity.videoList, pos);
			}
			if (activity.videoView.isMenuShowing()) {
				activity.videoView.toggleMenu();
			}
		}
	}

	@Override
	public void loadPage(int newPage, boolean forward) {
	}

	final PlayerPerformanceTestingActivity activity;
}

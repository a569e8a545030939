/*
 * Handles errors from DefPreloadManager's player by logging the codes and marking the manager
 * DEF_PRELOAD_ONERR. When a player view is attached, it is asked to switch through
 * onDefPreloadSwitch.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreloadErrorListener implements TVK_IMediaPlayer.OnErrorListener {

	@Override
	public boolean onError(TVK_IMediaPlayer tvk_imediaplayer, int model,
			int what, int extra, String detailInfo, Object obj) {
		TVCommonLog.e("DefPreloadManager", (new StringBuilder())
				.append("### onError model == ").append(model)
				.append(" what == ").append(what).append(" extra == ")
				.append(extra).append(" detailInfo == ").append(detailInfo)
				.toString());
		// The failed state is set even when no player view is attached.
		manager.playState = DefPreloadManager.PlayState.DEF_PRELOAD_ONERR;
		if (manager.playerView != null)
			manager.playerView.onDefPreloadSwitch();
		return true;
	}

	PreloadErrorListener(DefPreloadManager parent) {
		manager = parent;
	}

	final DefPreloadManager manager;

}

/*
 * Watches a QQVODView for buffering stalls and turns repeated or overlong ones into a
 * PLAYER_BUFFER_ERROR stat event and an error callback. onInfo reposts each player event as an
 * InfoEventTask on the view's handler. That task calls checkAndRecordStall and schedules
 * reportTask and restoreTask on the same handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;
import java.util.Properties;

class BufferStallMonitor implements TVK_IMediaPlayer.OnInfoListener {
	Runnable restoreTask;
	final QQVODView playerView;
	private final int maxRecentStalls;
	private ArrayList<Long> stallTimestamps;
	private final long retryDelayMs;
	private final long stallWindowMs;
	Runnable reportTask;

	final void reportBufferError() {
		// Pending checks are cleared even when the highest-definition early return skips the
		// report.
		cancelPendingChecks();
		if (playerView.isHighestDefinition()) {
			return;
		}
		Properties properties = new Properties();
		if (playerView.mVideoInfo != null) {
			// Null video fields are reported as empty strings, because Properties rejects null
			// values.
			String videoId = playerView.mVideoInfo.getVid() != null ? playerView.mVideoInfo.getVid() : "";
			properties.setProperty("vid", videoId);
			videoId = playerView.mVideoInfo.getVideoName() != null ? playerView.mVideoInfo.getVideoName() : "";
			properties.setProperty("video_name", videoId);
			videoId = playerView.mVideoInfo.getCid() != null ? playerView.mVideoInfo.getCid() : "";
			properties.setProperty("cid", videoId);
		}
		properties.setProperty("down_load_speed", playerView.getDownloadSpeed());
		properties.setProperty("definition", playerView.getCurrentDefinition());
		StatUtil.reportCustomEvent("PLAYER_BUFFER_ERROR", properties);
		if (playerView.mErrorCallback != null) {
			playerView.mErrorCallback.onError(255, 255, 255, null, null);
		}
	}

	public boolean onInfo(final TVK_IMediaPlayer player, final int what, final Object extra) {
		// Handling is deferred to the view's handler, and false is returned to the player.
		playerView.getHandler().post(new InfoEventTask(this, what, extra, player));
		return false;
	}

	public void cancelPendingChecks() {
		stallTimestamps.clear();
		playerView.getHandler().removeCallbacks(reportTask);
	}

	private boolean isWithinWindow(long startMs, long timestampMs, long windowLength) {
		// The comparison is strict, so a stall exactly stallWindowMs old falls outside the window.
		return startMs - timestampMs < windowLength;
	}

	final boolean checkAndRecordStall() {
		boolean repeatedStall = false;
		int storedStalls = stallTimestamps.size();
		long currentTimeMs = System.currentTimeMillis();

		int i = 0;
		while (i < storedStalls) {
			// A match counts only once more than two timestamps are stored. With stalls kept at 0
			// s, 60 s and 120 s, a stall at 180 s gives 180000 < 300000 ms, so it reports instead
			// of recording.
			if (!isWithinWindow(currentTimeMs, stallTimestamps.get(i).longValue(), stallWindowMs) || storedStalls <= 2) {
				++i;
			} else {
				repeatedStall = true;
				reportBufferError();
				break;
			}
		}

		if (!repeatedStall) {
			// Drops the oldest entries until maxRecentStalls minus one remain, then adds the new
			// one, so at most three are kept.
			for (int p = stallTimestamps.size(); p >= maxRecentStalls; --p) {
				stallTimestamps.remove(0);
			}
			stallTimestamps.add(Long.valueOf(currentTimeMs));
		}

		return repeatedStall;
	}

	BufferStallMonitor(QQVODView player) {
		playerView = player;
		maxRecentStalls = 3;
		retryDelayMs = 15000L;
		stallWindowMs = 300000L;
		stallTimestamps = new ArrayList<>();
		reportTask = new StallReportTask(this);
		restoreTask = new StallRestoreTask(this);
	}

}

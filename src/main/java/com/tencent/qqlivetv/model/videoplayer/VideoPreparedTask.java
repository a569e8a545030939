/*
 * Handles a prepared video on the view's thread. It updates preload bookkeeping and schedules
 * trailer tips, then stops if the callback came from a player the view no longer uses. For the
 * current player it fills the total-time label, resets overlays and menu state, reports the start
 * to IRS and applies any pending preload seek. It then starts playback and schedules a
 * zero-duration check and platform reports.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import org.cocos2dx.lib.Cocos2dxHelper;

import com.tencent.qqlivetv.model.report.IrsReporter;

class VideoPreparedTask implements Runnable {

	@Override
	public void run() {
		// Null video info sends an empty vid to the preload manager.
		VODPreloadManager.getInstance().updatePreloadTask(listener.view.mVideoInfo == null ? "" : listener.view.mVideoInfo.getVid());
		if (listener.view.mIsTrailer && listener.view.mTrailerTipsListener != null) {
			listener.view.getHandler().postDelayed(new ShowTrailerTipsTask(this), 3000L);
		}
		if (listener.view.mUsePreloadPlayer) {
			VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_PREPARED);
		}
		// The trailer tips and preload state above still run for a replaced player; nothing below
		// does.
		if (listener.view.mTVK_IMediaPlayer != player) {
			TVCommonLog.e("QQVODView", "mTVK_IMediaPlayer != mpImpl");
			return;
		}
		if (listener.view.mDefinitionListener != null) {
			listener.view.mDefinitionListener.onVideoPrepared();
		}
		listener.view.mTotalTimeText.setText((new StringBuilder()).append("00:00:00 / ").append(listener.view.formatTime(listener.view.getDuration())).toString());
		// Example: a duration of 5,400,000 gives 6000; a duration of 10,800,000 gives 12000, which
		// the cap lowers to 10000.
		listener.view.mFakeDuration = listener.view.getDuration() / 900L;
		if (listener.view.mFakeDuration > 10000L) {
			listener.view.mFakeDuration = 10000L;
		}
		// When mSpeedStatus is 2 and the view is focusable, the control bar is hidden and the menu
		// and menu tips are shown.
		if (listener.view.mSpeedStatus == 2 && listener.view.isFocusable()) {
			listener.view.hideControlBar(false);
			listener.view.setMenuVisibleMode(true);
			if (listener.view.mMenuTipsListener != null) {
				listener.view.mMenuTipsListener.onShowMenuTips();
			}
		}
		listener.view.mIsPrepared = true;
		listener.view.mWaterMaskView.setVisibility(4);
		listener.view.makeWaterMaskView(player);
		listener.view.mMenuView.setVisibility(4);
		listener.view.mChannelMenuView.setVisibility(8);
		listener.view.mRewindForwardLayout.setVisibility(4);
		listener.view.mLoadingLayout.setVisibility(4);
		listener.view.mShowPauseMind = false;
		if (listener.view.mPauseMind.getVisibility() == 0) {
			listener.view.mPauseMind.setVisibility(4);
		}
		listener.view.mIsMenuShowing = false;
		listener.view.reportEventWithType(listener.view.mPageName, "event_player_play", null, "show");
		// mPlayedTime takes the full duration, and PlayerCompletionTask later sends this value in
		// its heartbeat.
		listener.view.mPlayedTime = listener.view.getDuration();
		TVCommonLog.i("QQVODView", (new StringBuilder()).append("qqvodview IRreport reportIRSStartPlayer vid: ").append(listener.view.getVid()).append(", cid: ").append(listener.view.getCid()).append(", duration: ").append(listener.view.mPlayedTime).append(", pos: ").append(listener.view.getCurrentPosition()).toString());
		IrsReporter.getInstance().reportStart(listener.view.getVid(), listener.view.getCid(), listener.view.mPlayedTime, listener.view.getCurrentPosition());
		listener.view.mSkipIrsReport = false;
		listener.view.updateTrailerButton();
		listener.view.mResumed = false;
		// The preload seek runs once per view because mPreloaded stays true afterwards. A start
		// position of 0 or less means no seek.
		if (listener.view.mUsePreloadPlayer && !listener.view.mPreloaded) {
			listener.view.mPreloaded = true;
			int seekPos = VODPreloadManager.getInstance().getPreloadStartPos();
			if (seekPos > 0) {
				if (listener.view.mTVK_IMediaPlayer != null) {
					listener.view.seekTo(seekPos);
				}
				TVCommonLog.i("QQVODView", (new StringBuilder()).append("### onVideoPrepared preload seek to:").append(seekPos).toString());
			}
		}
		listener.view.startPlayer();
		if (listener.view.mDefinitionListener != null) {
			listener.view.mPlayFlag = true;
		}
		listener.view.getHandler().removeCallbacks(listener.view.mLoadingSpeedRunnable);
		// The duration is checked again one second later by ReportZeroDurationTask.
		listener.view.getHandler().postDelayed(new ReportZeroDurationTask(this), 1000L);
		String pt = Cocos2dxHelper.getPt();
		// Watch-time stats start for the "CH" or "CHIQ" platform tags unless the channel ID is
		// 10028.
		if (("CH".equalsIgnoreCase(pt) || "CHIQ".equalsIgnoreCase(pt)) && 10028 != Cocos2dxHelper.getChannelID()) {
        	WatchTimeStat.getInstance().startWatchTimeStat(listener.view);
        }
		if ("CHIQ".equalsIgnoreCase(pt)) {
			listener.view.sendChiqQuitReport();
			listener.view.sendChiqStartReport();
		}
		
	}

	VideoPreparedTask(VideoPreparedListener2 parent, TVK_IMediaPlayer tvk_imediaplayer) {
		listener = parent;
		player = tvk_imediaplayer;
	}

	final VideoPreparedListener2 listener;
	final TVK_IMediaPlayer player;

}

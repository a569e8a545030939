/*
 * Prepares the view for a new video. It records the preload state if used, hides the watermark,
 * cancels pending info checks, posts the loading-speed runnable and notifies the definition
 * listener. It also clears mIsPrepared until VideoPreparedTask sets it again.
 */
package com.tencent.qqlivetv.model.videoplayer;

class VideoPreparingTask implements Runnable {

	@Override
	public void run() {
		if (listener.view.mUsePreloadPlayer) {
			VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_PREPARING);
		}
		listener.view.mWaterMaskView.setVisibility(4);
		listener.view.mOnInfoListener.cancelPendingChecks();
		listener.view.getHandler().post(listener.view.mLoadingSpeedRunnable);
		if (listener.view.mDefinitionListener != null) {
			listener.view.mDefinitionListener.onVideoPreparing();
		}
		listener.view.mIsPrepared = false;
	}

	VideoPreparingTask(VideoPreparingListener parent) {
		listener = parent;
	}

	final VideoPreparingListener listener;

}

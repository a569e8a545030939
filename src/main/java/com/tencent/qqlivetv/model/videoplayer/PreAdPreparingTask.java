/*
 * While a pre-roll ad prepares, records the state in the preload manager when preloading is used.
 * It also cancels pending info checks, hides the watermark and notifies the player listener.
 */
package com.tencent.qqlivetv.model.videoplayer;

class PreAdPreparingTask implements Runnable {

	@Override
	public void run() {
		if (listener.view.mUsePreloadPlayer) {
			VODPreloadManager.getInstance().setPlayState(VODPreloadManager.PlayState.PLAYER_ADPREPARING);
		}
		listener.view.mOnInfoListener.cancelPendingChecks();
		listener.view.mWaterMaskView.setVisibility(4);
		if (listener.view.mPlayerListener != null) {
			listener.view.mPlayerListener.onAdPreparing();
		}
	}

	PreAdPreparingTask(PreAdListener2 parent) {
		listener = parent;
	}

	final PreAdListener2 listener;

}

/*
 * Runs when a mid-roll ad countdown starts: locks key input and hides the watermark, the reverse
 * of MidAdCompletedTask.
 */
package com.tencent.qqlivetv.model.videoplayer;

class MidAdCountdownStartTask implements Runnable {

	@Override
	public void run() {
		listener.view.mKeyLocked = true;
		listener.view.mWaterMaskView.setVisibility(4);
	}

	MidAdCountdownStartTask(MidAdListener parent) {
		listener = parent;
	}

	final MidAdListener listener;

}

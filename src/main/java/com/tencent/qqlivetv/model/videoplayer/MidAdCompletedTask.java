/*
 * Runs after a mid-roll ad finishes: unlocks key input and shows the watermark again.
 */
package com.tencent.qqlivetv.model.videoplayer;

class MidAdCompletedTask implements Runnable {

	@Override
	public void run() {
		listener.view.mKeyLocked = false;
		listener.view.mWaterMaskView.setVisibility(0);
	}

	MidAdCompletedTask(MidAdListener parent) {
		listener = parent;
	}

	final MidAdListener listener;

}

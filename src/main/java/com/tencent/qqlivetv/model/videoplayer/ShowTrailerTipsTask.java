/*
 * Posted three seconds after preparation; shows trailer tips only if the menu is not showing at
 * that moment.
 */
package com.tencent.qqlivetv.model.videoplayer;

class ShowTrailerTipsTask implements Runnable {

	@Override
	public void run() {
		if (!parent.listener.view.mIsMenuShowing) {
			parent.listener.view.mTrailerTipsListener.onShowTrailerTips();
		}
	}

	ShowTrailerTipsTask(VideoPreparedTask parent) {
		this.parent = parent;
	}

	final VideoPreparedTask parent;

}

/*
 * Moves focus to the episode chooser, but only once the chooser exists and reports its video list
 * ready.
 */
package com.tencent.qqlivetv.model.videoplayer;

class FocusEpisodeTask implements Runnable {

	@Override
	public void run() {
		if (view.mEpisodeChooserView != null && view.mEpisodeChooserView.getVideoListReady()) {
			view.mEpisodeChooserView.requestFocus();
		}
	}

	FocusEpisodeTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}

package com.tencent.qqlivetv.model.videoplayer;

class FocusEpisodeTask implements Runnable {

	@Override
	public void run() {
		// Focus moves only when the episode menu exists and has episodes.
		if (view.mEpisodeMenu != null && view.mEpisodeMenu.hasEpisodes()) {
			view.mEpisodeMenu.requestFocus();
		}
	}

	FocusEpisodeTask(QQVODView parent) {
		view = parent;
	}

	final QQVODView view;

}

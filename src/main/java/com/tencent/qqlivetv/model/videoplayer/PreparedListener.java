/*
 * Marks a DefPreloadManager as prepared when its preload player finishes preparing, then hands
 * follow-up work to the main thread.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class PreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener {
	
	final DefPreloadManager manager;
	
	PreparedListener(DefPreloadManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onVideoPrepared(TVK_IMediaPlayer tvk_IMediaPlayer) {
        TVCommonLog.i("DefPreloadManager", "### onVideoPrepared");
	    manager.playState =  DefPreloadManager.PlayState.DEF_PRELOAD_PREPARED;
        // The refresh task is posted to the manager's main handler rather than run on the
        // callback's thread.
        manager.mainHandler.post(new PlayerRefreshTask(this));
	}

}

/*
 * Runnable that decodes the image at path into the activity's loadingIconBitmap and then calls
 * postLoadingUpdate. Out-of-memory and other exceptions are only logged, and in those cases the
 * update call is skipped.
 */
package com.lanvenex.video.activity;

import android.graphics.BitmapFactory;

import com.lanvenex.utils.log.TVCommonLog;

class LivePlayerLoadingIconTask implements Runnable {
	final LivePlayerActivity activity;
	final String path;
	
	LivePlayerLoadingIconTask(LivePlayerActivity activity, String path) {
        this.activity = activity;
		this.path = path;
    }

	@Override
	public void run() {
		try {
			activity.loadingIconBitmap = BitmapFactory.decodeFile(path);
			activity.postLoadingUpdate();
		} catch (OutOfMemoryError e) {
			TVCommonLog.d("LivePlayerActivity",
					"checkLoadingIcon.decode oom.");
		} catch (Exception e) {
			TVCommonLog.d("LivePlayerActivity",
					"checkLoadingIcon.decode error.");
		}
	}
}

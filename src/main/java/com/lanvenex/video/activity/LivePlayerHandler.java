/*
 * Handles LivePlayerActivity status messages. Codes 0 to 2 show a top toast for each appeal
 * result, and code 1 also sets isReady. Code 3 stops the poll timer, toasts that live play has
 * ended and queues code 4 through uiHandler. Code 4 finishes the video.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

import com.lanvenex.utils.ui.ResHelper;

class LivePlayerHandler extends Handler {
	final LivePlayerActivity activity;
	
	LivePlayerHandler(LivePlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
    	if (msg == null){
    		return;
    	}
        switch (msg.what) {
            case 0:
                activity.showToastTipsTop(activity.getResources().getString(ResHelper.getStringResIDByName(activity, "video_player_error_appeal_failed")));
                break;
            case 1:
            	activity.showToastTipsTop(activity.getResources().getString(ResHelper.getStringResIDByName(activity, "video_player_error_appeal_success")));
            	activity.isReady = true;
            	break;
            case 2:
            	activity.showToastTipsTop(activity.getResources().getString(ResHelper.getStringResIDByName(activity, "video_player_error_appeal_repeat")));
            	break;
            case 3:
            	activity.pollTimer.stop();
            	activity.showToastTipsTop(activity.getResources().getString(ResHelper.getStringResIDByName(activity, "video_player_toast_live_play_end")));
            	// The sleep blocks this handler's thread for one second, and code 4 is then queued
            	// a further 2000 ms later.
            	try {
					Thread.sleep(1000, 0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            	activity.uiHandler.sendEmptyMessageDelayed(4, 2000);
            	break;
            case 4:
            	activity.videoFinish();
            	break;
            default:
            	break;
        }
    }
}

/*
 * On click, starts the live player through FrameManager with the application instance and
 * LiveNotifyDialogActivity's static stream id, title, start time, end time and pid, then finishes
 * the dialog. Those statics must already be set before the click.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanvenex.video.QQLiveTV;
import com.tencent.qqlivetv.frameManager.FrameManager;

class LiveNotifyPlayClickListener implements OnClickListener {
	final LiveNotifyDialogActivity activity;
	
	LiveNotifyPlayClickListener(LiveNotifyDialogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		FrameManager.getInstance().startLivePlayer(QQLiveTV.getInstance(),
				LiveNotifyDialogActivity.mStreamId,
				LiveNotifyDialogActivity.mTitle,
				LiveNotifyDialogActivity.mStartTime,
				LiveNotifyDialogActivity.mEndTime,
				LiveNotifyDialogActivity.mPid, false);
		activity.finish();
	}
}

/*
 * Click handler whose only action is finishing the LiveNotifyDialogActivity; it starts no
 * playback.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LiveNotifyCloseClickListener implements OnClickListener {
	final LiveNotifyDialogActivity activity;
	
	LiveNotifyCloseClickListener(LiveNotifyDialogActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

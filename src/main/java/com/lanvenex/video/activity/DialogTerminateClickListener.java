/*
 * On click, finishes the owning DialogActivity and then calls the static
 * BaseActivity.terminateApp, in that order.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogTerminateClickListener implements OnClickListener {
	final DialogActivity activity;
	
	DialogTerminateClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		BaseActivity.terminateApp();
		
	}
}

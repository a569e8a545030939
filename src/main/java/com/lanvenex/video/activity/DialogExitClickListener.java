/*
 * On click, finishes the owning DialogActivity first and then calls the static
 * BaseActivity.terminateApp.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DialogExitClickListener implements OnClickListener {
	final DialogActivity activity;
	
	DialogExitClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		BaseActivity.terminateApp();
	}
}

/*
 * Forwards every click on its view to the owning BaseActivity's settingNetwork method, whichever
 * view fired it.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BaseActivitySettingClickListener implements OnClickListener {
	final BaseActivity activity;
	
	BaseActivitySettingClickListener(BaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.settingNetwork();
	}

}

/*
 * Handles result messages for ChildrenHistoryPubActivity. Message 1 puts the Bitmap from msg.obj
 * into the QR view and hides the progress bar. Message 2 shows the network error state and a short
 * toast. Other codes have no effect here.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvenex.utils.ui.ResHelper;

import java.lang.ref.WeakReference;

class ChildrenHistoryPubHandler extends Handler {

	private WeakReference<ChildrenHistoryPubActivity> activityRef;

	public ChildrenHistoryPubHandler(ChildrenHistoryPubActivity activity) {
		activityRef = new WeakReference<ChildrenHistoryPubActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The activity is held only weakly, so once it has been collected every message is
		// dropped.
		if (activityRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			Bitmap bitmap = (Bitmap) msg.obj;
			activityRef.get().qrImageView.setImageBitmap(bitmap);
			activityRef.get().progressBar.setVisibility(View.GONE);
			break;
		case 2:
			removeMessages(2);
			activityRef.get().showNetworkError();
			Toast.makeText(
					activityRef.get(),
					ResHelper.getStringResIDByName(activityRef.get(),
							"feedback_network_error_toast"), Toast.LENGTH_SHORT)
					.show();
			break;
		}
		super.handleMessage(msg);
	}
}

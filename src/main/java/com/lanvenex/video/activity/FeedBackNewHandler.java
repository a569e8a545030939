/*
 * Handles FeedBackNewActivity results through a weak reference, so messages that arrive after the
 * activity is collected are ignored. Message 1 shows the QR bitmap from msg.obj, hides the
 * progress bar and reports a custom stat event carrying the current path as JSON. Message 2
 * switches to the loaded state and shows a network error toast.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.lang.ref.WeakReference;
import java.util.Properties;

class FeedBackNewHandler extends Handler {
	private WeakReference<FeedBackNewActivity> activityRef;

	public FeedBackNewHandler(FeedBackNewActivity activity) {
		activityRef = new WeakReference<FeedBackNewActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			Bitmap bitmap = (Bitmap) msg.obj;
			activityRef.get().qrImage.setImageBitmap(bitmap);
			activityRef.get().progressBar.setVisibility(View.GONE);
			Properties properties = new Properties();
			properties.put("path", PathManager.getInstance().toJsonString());
			StatUtil.reportCustomEvent("show_wechat_number_pic", properties);
			break;
		case 2:
			// Drops any further queued what-2 messages, so a burst of failures shows only one
			// toast.
			removeMessages(2);
			activityRef.get().showLoadedState();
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

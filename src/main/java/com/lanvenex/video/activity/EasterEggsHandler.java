/*
 * Dispatches EasterEggsActivity messages. Message 5001 refreshes the info list, 5002 shows the QR
 * bitmap and then queues 5003, and 5003 uploads logs to the video domain. Because dispatchMessage
 * itself is overridden, posted Runnables and handleMessage are never reached.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlive.utils.LogUploader;

class EasterEggsHandler extends Handler {
	final EasterEggsActivity activity;
	
	EasterEggsHandler(EasterEggsActivity activity) {
		super();
        this.activity = activity;
    }
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 5001:
			activity.refreshInfoList();
			break;
		case 5002:
			Bitmap qrBitmap = (Bitmap) msg.obj;
			activity.qrCodeView.setImageBitmap(qrBitmap);
			sendEmptyMessage(5003);
			break;
		case 5003:
			//upload log after qr is shown
			LogUploader uploader = new LogUploader(activity);
			uploader.setHost(GlobalCompileConfig.getVideoDomain());
			uploader.uploadLogs();
			break;
		default:
			break;
		}
	}
}

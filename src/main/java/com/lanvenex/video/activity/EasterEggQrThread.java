/*
 * Worker thread that builds a QR code bitmap for the feedback URL, sized from three dimension
 * resources. It sends the bitmap as message 5002, which the handler displays before queuing the
 * log upload.
 */
package com.lanvenex.video.activity;

import android.graphics.Bitmap;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.utils.FeedbackUtils;
import com.tencent.qqlive.utils.QrCodeUtil;

class EasterEggQrThread extends Thread {
	final EasterEggsActivity activity;
	
	EasterEggQrThread(EasterEggsActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void run() {
		// Adding 0.5 before the int cast rounds the pixel size to the nearest integer, so 200.6
		// becomes 201.
		int qrWidth = (int) (activity.getResources().getDimension(
				ResHelper.getDimenResIDByName(activity, "egg_qr_width")) + 0.5F);
		int qrHeight = (int) (activity.getResources().getDimension(
				ResHelper.getDimenResIDByName(activity, "egg_qr_height")) + 0.5F);
		int qrMargin = (int) (activity.getResources().getDimension(
				ResHelper.getDimenResIDByName(activity, "egg_qr_margin")) + 0.5F);
		Bitmap qrBitmap = QrCodeUtil.createQrCode(qrWidth, qrHeight, qrMargin,
				FeedbackUtils.buildFeedbackUrl());
		activity.handler.sendMessage(activity.handler.obtainMessage(
				5002, qrBitmap));
	}
}

/*
 * Forwards every text change reported through OnTextChangedListener straight to
 * CarouselPlayerActivity.showToastTips, and keeps only the activity reference.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.model.videoplayer.OnTextChangedListener;

class CarouselPlayerToastListener implements OnTextChangedListener {
	final CarouselPlayerActivity mAct;

	CarouselPlayerToastListener(CarouselPlayerActivity activity) {
		mAct = activity;
	}

	@Override
	public void onTextChanged(String text) {
		mAct.showToastTips(text);
	}
}

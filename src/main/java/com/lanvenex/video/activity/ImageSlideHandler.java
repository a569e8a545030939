package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.ImageSlidePagerAdapter;

class ImageSlideHandler extends Handler {
	final ImageSlideActivity activity;

	ImageSlideHandler(ImageSlideActivity activity) {
        this.activity = activity;
    }

	/**
	 * Overrides dispatchMessage without calling super, so posted runnables and handleMessage are
	 * not used.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With no images, the activity closes instead of showing an empty pager.
			if (activity.imageUrls == null || activity.imageUrls.size() == 0) {
				activity.finish();
				return;
			}
			activity.pagerAdapter = new ImageSlidePagerAdapter(activity, activity.imageUrls,
					activity.viewPager, ResHelper
							.getDrawableResIDByName(activity,
									"stills_downloading"));
			activity.viewPager.setAdapter(activity.pagerAdapter);
			activity.viewPager.setOnPageChangeListener(activity);
			// A saved index past the end falls back to the first image.
			if (activity.currentIndex >= activity.imageUrls.size()) {
				activity.currentIndex = 0;
			}
			activity.viewPager.setCurrentItem(activity.currentIndex);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.hintView.setVisibility(View.VISIBLE);
			// The hint hides itself after 3 s through message 5.
			sendEmptyMessageDelayed(5, 3000);
			break;
		case 2:
			activity.viewPager.setCurrentItem(activity.autoNextIndex());
			break;
		case 3:
			// Skipped while the bar is gone or already animating. Other queued hide requests are
			// dropped before the 500 ms slide-out starts.
			if (activity.controlBar.getVisibility() != View.GONE
					&& !activity.animating) {
				removeMessages(3);
				Animation outAnimation = new TranslateAnimation(0, 0, 0,
						activity.controlBar.getHeight());
				outAnimation.setDuration(500);
				activity.animating = true;
				outAnimation
						.setAnimationListener(new ImageSlideAnimationListener(
								this));
				activity.controlBar.startAnimation(outAnimation);// 开始动画
				// Message 4 arrives as the 500 ms animation ends. It hides the bar and returns
				// focus to the pager.
				sendEmptyMessageDelayed(4,
						500);
			}
			break;
		case 4:
			// A savedIndex of -1 becomes 0 once the bar hides.
			if (activity.savedIndex == -1) {
				activity.savedIndex = 0;
			}
			activity.controlBar.setVisibility(View.GONE);
			if (activity.viewPager != null) {
				activity.viewPager.requestFocus();
			}
			break;
		case 5:
			activity.hintLayout.setVisibility(View.GONE);
			activity.hintView.setVisibility(View.GONE);
			break;
		}
	}
}

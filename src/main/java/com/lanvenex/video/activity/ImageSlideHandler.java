/*
 * Drives the slideshow UI through five message codes. Message 1 builds the pager once images
 * exist, 2 advances auto play, 3 slides the menu out, 4 hides the menu afterwards, and 5 hides the
 * back and before buttons.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlivetv.model.imageslide.ImagePagerAdapter;

class ImageSlideHandler extends Handler {
	final ImageSlideActivity activity;

	ImageSlideHandler(ImageSlideActivity activity) {
        this.activity = activity;
    }

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// With no images the activity finishes instead of showing an empty pager.
			if (activity.imageUrls == null || activity.imageUrls.size() == 0) {
				activity.finish();
				return;
			}
			activity.adapter = new ImagePagerAdapter(activity, activity.imageUrls,
					activity.viewPager, ResHelper
							.getDrawableResIDByName(activity,
									"stills_downloading"));
			activity.viewPager.setAdapter(activity.adapter);
			activity.viewPager.setOnPageChangeListener(activity);
			// A saved position past the end falls back to the first image, so 7 with 5 images
			// becomes 0.
			if (activity.currentPosition >= activity.imageUrls.size()) {
				activity.currentPosition = 0;
			}
			activity.viewPager.setCurrentItem(activity.currentPosition);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.beforeButton.setVisibility(View.VISIBLE);
			// The back and before buttons stay visible for 3000 ms before message 5 hides them.
			sendEmptyMessageDelayed(5, 3000);
			break;
		case 2:
			activity.viewPager.setCurrentItem(activity.autoNextIndex());
			break;
		case 3:
			// Skipped while the menu is already gone or a slide is running; busy is set here and
			// cleared by ImageSlideAnimationListener when the slide ends.
			if (activity.menuLayout.getVisibility() != View.GONE
					&& !activity.busy) {
				removeMessages(3);
				Animation outAnimation = new TranslateAnimation(0, 0, 0,
						activity.menuLayout.getHeight());
				outAnimation.setDuration(500);
				activity.busy = true;
				outAnimation
						.setAnimationListener(new ImageSlideAnimationListener(
								this));
				activity.menuLayout.startAnimation(outAnimation);// 开始动画
				// Message 4 waits the same 500 ms as the animation, so the menu is set GONE only
				// after it has slid out.
				sendEmptyMessageDelayed(4,
						500);
			}
			break;
		case 4:
			// A focusedIndex of -1 becomes 0 once the bar hides.
			if (activity.focusedIndex == -1) {
				activity.focusedIndex = 0;
			}
			activity.menuLayout.setVisibility(View.GONE);
			if (activity.viewPager != null) {
				activity.viewPager.requestFocus();
			}
			break;
		case 5:
			activity.backButton.setVisibility(View.GONE);
			activity.beforeButton.setVisibility(View.GONE);
			break;
		}
	}
}

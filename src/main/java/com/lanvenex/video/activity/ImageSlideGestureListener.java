/*
 * Turns touch gestures on the slideshow into actions. A long press shows the menu, queues message
 * 3 to hide it after 3000 ms, stops auto play and sets longPressed; the next single tap then only
 * clears that flag. Other taps step back, step forward or rotate, depending on the screen zone.
 */
package com.lanvenex.video.activity;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanvenex.utils.ui.ResHelper;

public class ImageSlideGestureListener extends SimpleOnGestureListener  {
	final ImageSlideActivity activity;
	
	protected ImageSlideGestureListener(ImageSlideActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public boolean onDown(MotionEvent event) {
		return super.onDown(event);
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
		activity.menuLayout.setVisibility(View.VISIBLE);
		activity.handler.sendEmptyMessageDelayed(
				3, 3000);
		// stop auto play
		activity.stopAutoPlay();
		activity.longPressed = true;
		super.onLongPress(event);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		
		if (activity.longPressed) {
			activity.longPressed = false;
		} else {
			// Taps are split by thirdScreenWidth. The left zone steps back, the span from 2 * thirdScreenWidth
			// to screenWidth steps forward, and the middle rotates.
			if (event.getX() >= 0 && event.getX() <= activity.thirdScreenWidth) {
				activity.stopAutoPlay();
				// Example: at position 0, pre is -1, so a toast shows and the page stays where it
				// is.
				int pre = activity.currentPosition - 1;
				if (pre < 0) {
					activity.showToast(ResHelper.getStringResIDByName(
							activity, "last_img_already"), Toast.LENGTH_SHORT);
					return true;
				}
				activity.currentPosition = pre;
				activity.viewPager.setCurrentItem(activity.currentPosition);
			} else if (event.getX() >= 2 * activity.thirdScreenWidth
					&& event.getX() <= activity.screenWidth) {
				activity.stopAutoPlay();
				int next = activity.currentPosition + 1;
				// Example: with 5 images at position 4, next is 5, equal to the size, so the toast
				// shows instead of paging.
				if (next >= activity.imageUrls.size()) {
					activity.showToast(ResHelper.getStringResIDByName(
							activity, "last_img_already"), Toast.LENGTH_SHORT);
					return true;
				}
				activity.currentPosition = next;
				activity.viewPager.setCurrentItem(activity.currentPosition);
			} else {
				// Rotation by 90 degrees needs stopAutoPlay to return false; when it returns true,
				// the tap does nothing more.
				if (!activity.stopAutoPlay()) {
					activity.rotateImage(
							activity.adapter.getPrimaryItem(), 90);
				}
			}
		}
		return true;
	}
}

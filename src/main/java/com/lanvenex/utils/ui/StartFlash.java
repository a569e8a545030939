/*
 * Shows a splash cover, inflated from a layout, over a FrameLayout and later fades it out and
 * removes it. Which constructor is used decides the animation: a single image spun forever by
 * showBg, a single image handed back by showGif, or three images bounced in turn by showSplash.
 * The bounce is a chain in which each 50 ms animation's end callback calls startFlash again.
 * mRepeatCount is the shared step counter, and the chain stops once clearViewGroup nulls the
 * cover. closeSplash should come after one of the show methods, because it animates and removes
 * the same cover.
 */
package com.lanvenex.utils.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StartFlash
{

	/**
	 * Root of the inflated layout; it is added to the caller's FrameLayout, and setting it to null
	 * ends the startFlash chain.
	 */
	private ViewGroup mCoverView;
	Activity mactivity;
	private ImageView mLoadingImageYellow;
	private ImageView mLoadingImageBlue;
	private ImageView mLoadingImageGreen;
	private ImageView mLoading;
	/**
	 * Step counter for the bounce: modulo 12 picks the image and its margin, and modulo 4 picks
	 * the scale phase.
	 */
	int mRepeatCount = 0;

	public StartFlash(Activity activity, int layoutid) {
		mactivity = activity;
		mCoverView = (ViewGroup) View.inflate(mactivity, layoutid, null);

	}

	@SuppressLint("HandlerLeak")
	public Handler mUIHandler = new Handler();

	public StartFlash(Activity activity, int layoutid, int imageid) {
		mactivity = activity;
		mCoverView = (ViewGroup) View.inflate(mactivity, layoutid, null);
		mLoading = (ImageView) mCoverView.findViewById(imageid);
	}

	public StartFlash(Activity activity, int layoutid, int image_green,
			int image_blue, int image_yellow) {
		mactivity = activity;
		mCoverView = (ViewGroup) View.inflate(mactivity, layoutid, null);
		mLoadingImageGreen = (ImageView) mCoverView.findViewById(image_green);
		mLoadingImageBlue = (ImageView) mCoverView.findViewById(image_blue);
		mLoadingImageYellow = (ImageView) mCoverView.findViewById(image_yellow);
	}

	/**
	 * Spins mLoading once every 720 ms at a constant speed, around its centre, with no repeat
	 * limit; it does nothing when the single-image constructor was not used.
	 */
	private void startLoadingFlash() {

		RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(720);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(-1);
		if (mLoading != null) {
			mLoading.startAnimation(rotateAnimation);
		}
	}

	public void clearViewGroup() {
		mCoverView = null;
	}

	/**
	 * Fades the cover from opaque to clear over 1500 ms, starting 100 ms after the call. At 1600
	 * ms (100 + 1500) the cover is removed from layout and nulled, which also stops startFlash.
	 */
	public void closeSplash(final FrameLayout layout) {
		mUIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation mAlphaAnimation = new AlphaAnimation(1, 0);
				mAlphaAnimation.setDuration(1500);
				mAlphaAnimation.setFillEnabled(true);
				mAlphaAnimation.setFillAfter(true);
				// Fill-after keeps the cover at alpha 0 until the second post removes it.
				getViewGroup().startAnimation(mAlphaAnimation);
			}
		}, 100);

		mUIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout.removeView(getViewGroup());
				clearViewGroup();
			}
		}, 1600);
	}

	public ViewGroup getViewGroup() {
		return mCoverView;
	}

	public void showBg(FrameLayout layout) {
		layout.addView(getViewGroup());
		startLoadingFlash();
	}

	/**
	 * Adds the cover and returns the image with gif_id inside it, leaving any animating to the
	 * caller.
	 */
	public ImageView showGif(FrameLayout layout, int gif_id) {
		layout.addView(getViewGroup());
		return (ImageView) mCoverView.findViewById(gif_id);

	}

	public void showSplash(FrameLayout layout) {
		layout.addView(getViewGroup());
		startFlash();
	}

	/**
	 * Plays one 50 ms step and, from its end callback, schedules the next. It needs the
	 * three-image constructor, because it dereferences all three image fields.
	 */
	public void startFlash() {
		Animation lAnimation = null;

		if (mCoverView == null) {
			return;
		}
		// Odd steps change margins. For example, at step 5 a green image 40 px high gets a bottom
		// margin of (int)(0.3 × 40) = 12, and at step 7 the margin goes back to 0.
		switch (mRepeatCount % 12) {
		case 1:
			LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) mLoadingImageYellow
					.getLayoutParams();
			ll1.bottomMargin = (int) (0.3f * mLoadingImageYellow.getHeight());
			mLoadingImageYellow.setLayoutParams(ll1);
			break;

		case 3:
			LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) mLoadingImageYellow
					.getLayoutParams();
			ll2.bottomMargin = 0;
			mLoadingImageYellow.setLayoutParams(ll2);
			break;

		case 5:
			LinearLayout.LayoutParams ll3 = (LinearLayout.LayoutParams) mLoadingImageGreen
					.getLayoutParams();
			ll3.bottomMargin = (int) (0.3f * mLoadingImageGreen.getHeight());
			mLoadingImageGreen.setLayoutParams(ll3);
			break;

		case 7:
			LinearLayout.LayoutParams ll4 = (LinearLayout.LayoutParams) mLoadingImageGreen
					.getLayoutParams();
			ll4.bottomMargin = 0;
			mLoadingImageGreen.setLayoutParams(ll4);
			break;

		case 9:
			LinearLayout.LayoutParams ll5 = (LinearLayout.LayoutParams) mLoadingImageBlue
					.getLayoutParams();
			ll5.bottomMargin = (int) (0.3f * mLoadingImageBlue.getHeight());
			mLoadingImageBlue.setLayoutParams(ll5);
			break;

		case 11:
			LinearLayout.LayoutParams ll6 = (LinearLayout.LayoutParams) mLoadingImageBlue
					.getLayoutParams();
			ll6.bottomMargin = 0;
			mLoadingImageBlue.setLayoutParams(ll6);
			break;
		}
		// Each image gets four stretches in turn: grow upward from the bottom edge, shrink toward
		// the top, grow downward from the top, and shrink toward the bottom. The scale is vertical
		// only, between 1.0 and 1.3.
		switch (mRepeatCount % 4) {
		case 0:
			lAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.3f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
			break;

		case 1:
			lAnimation = new ScaleAnimation(1.0f, 1.0f, 1.3f, 1.0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
			break;

		case 2:
			lAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.3f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
			break;

		case 3:
			lAnimation = new ScaleAnimation(1.0f, 1.0f, 1.3f, 1.0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
			break;

		default:
			break;
		}

		if (lAnimation != null) {

			lAnimation.setFillEnabled(true);
			lAnimation.setFillAfter(true);
			lAnimation.setDuration(50);
			lAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mactivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// pause before starting the next full cycle
							if (mRepeatCount % 12 == 0) {
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										startFlash();

									}
								}, 500);
								return;
							}
							startFlash();
						}

					});
				}
			});

			// Steps 0–3 go to yellow, 4–7 to green and 8–11 to blue, so each image takes four
			// consecutive steps.
			switch (mRepeatCount % 12) {
			case 4:
			case 5:
			case 6:
			case 7:
				mLoadingImageGreen.startAnimation(lAnimation);
				break;

			case 8:
			case 9:
			case 10:
			case 11:
				mLoadingImageBlue.startAnimation(lAnimation);
				break;

			case 0:
			case 1:
			case 2:
			case 3:
				mLoadingImageYellow.startAnimation(lAnimation);
				break;
			}

			mRepeatCount++;
		}
	}
}

/*
 * Scroller that makes every scroll take its own duration, 1500 ms unless setDuration changes it,
 * whatever duration the caller requests.
 */
package com.lanvenex.video.activity;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ImageSlideScroller extends Scroller {
	final ImageSlideActivity activity;
	
	public ImageSlideScroller(ImageSlideActivity activity, Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.activity = activity;
	}

	private int duration = 1500;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// The four-argument form would otherwise use Scroller's default duration, so it passes the
		// configured one instead.
		super.startScroll(startX, startY, dx, dy, duration);
	}

	// the configured duration always replaces the requested one
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}

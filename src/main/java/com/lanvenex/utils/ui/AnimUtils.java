/*
 * Builds Android view animations: fixed tweens, alpha fades, and scale or position property
 * animators. Callers store start and end values in the instance fields through the setAttributs or
 * setPropertAttributs overloads, then call a create method, which reads those fields at that
 * moment. Every field starts at zero, so calling a builder before any setter animates from 0 to 0.
 * The static translate builder and the four-argument alpha builder read no fields.
 */
package com.lanvenex.utils.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

	private float fromXScale;
	private float fromYScale;
	private float toXScale;
	private float toYScale;
	
	private float fromAlpha;
	private float toAlpha;
	
	private long duration;
	
	
	/**
	 * The two arguments become the vertical start and end deltas while the horizontal delta stays
	 * 0; fillAfter keeps the view at its end offset, and the duration is always 1000 ms.
	 */
	public static Animation createToTopTranslateAnim(int fromX,int toX){
		TranslateAnimation m_TransAnim = new TranslateAnimation(0f,0f,fromX,toX);
		m_TransAnim.setFillAfter(true);
		m_TransAnim.setInterpolator(new AccelerateInterpolator());
		m_TransAnim.setDuration(1000);
		return m_TransAnim;
		
	}

	public Animation alphaAnimation(float fromAlpha, float toAlpha,long durationMillis,long startOffset) {

		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(durationMillis);
		alphaAnimation.setStartOffset(startOffset);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());

		return alphaAnimation;
	}
	
	/**
	 * Reads fromAlpha and toAlpha, which only the seven-argument setAttributs assigns.
	 */
	public Animation alphaAnimation(long durationMillis,long startOffset){
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(durationMillis);
		alphaAnimation.setStartOffset(startOffset);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());

		return alphaAnimation;
	}

	public Animation createScaleAnimation() {

		// Pivots 0.5 relative to self keep the view's centre fixed, so 1f to 2f grows it evenly
		// outward.
		ScaleAnimation scale = new ScaleAnimation(fromXScale,toXScale,
				fromYScale,toYScale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setFillAfter(true);
		scale.setInterpolator(new AccelerateInterpolator());
		scale.setDuration(duration);
		return scale;
	}

	@SuppressLint("NewApi")
	public ObjectAnimator createScalePropertAnimation(View view) {

		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",
				fromXScale, toXScale);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",
				fromYScale, toYScale);
		ObjectAnimator ObjectAnimator$ofPropertyValuesHolder = ObjectAnimator
				.ofPropertyValuesHolder(view, pvhX, pvhY);
		return ObjectAnimator$ofPropertyValuesHolder;
	}
	
	@SuppressLint("NewApi")
	public ObjectAnimator createTranslateProperAnim(View view){
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x",
				fromXScale, toXScale);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y",
				fromYScale, toYScale);
		ObjectAnimator ObjectAnimator$ofPropertyValuesHolder = ObjectAnimator
				.ofPropertyValuesHolder(view, pvhX, pvhY);
		return ObjectAnimator$ofPropertyValuesHolder;
	}

	/**
	 * Leaves the alpha fields as they were.
	 */
	public void setAttributs(
			float fromXScale,
			float toXScale, float fromYScale,
			float toYScale,long duration) {
		this.fromXScale = fromXScale;
		this.fromYScale = fromYScale;
		this.toXScale = toXScale;
		this.toYScale = toYScale;
		this.duration = duration;
	}
	
	public void setAttributs(
			float fromXScale,
			float toXScale, float fromYScale,
			float toYScale,long duration,float fromalpha, float toalpha) {
		this.fromXScale = fromXScale;
		this.fromYScale = fromYScale;
		this.toXScale = toXScale;
		this.toYScale = toYScale;
		this.duration = duration;
		this.fromAlpha = fromalpha;
		this.toAlpha = toalpha;
		
	}

	/**
	 * Leaves duration unchanged, so createScaleAnimation keeps any earlier duration.
	 */
	public void setPropertAttributs(float fromXScale,
			float toXScale, float fromYScale, float toYScale) {
		this.fromXScale = fromXScale;
		this.fromYScale = fromYScale;
		this.toXScale = toXScale;
		this.toYScale = toYScale;
		
	}

}

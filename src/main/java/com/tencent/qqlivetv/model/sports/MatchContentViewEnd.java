/*
 * Adds no behaviour of its own to MatchContentViewLiving; both constructors end in the
 * superclass's two-argument constructor, and the one-argument form passes null attributes.
 */
package com.tencent.qqlivetv.model.sports;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Content view for a finished match (status 2): the living view's final scores and tips, with
 * the icon and colours that the living view gives every status but 1.
 */
public class MatchContentViewEnd extends MatchContentViewLiving {

	public MatchContentViewEnd(Context context) {
		this(context, null);
	}

	public MatchContentViewEnd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

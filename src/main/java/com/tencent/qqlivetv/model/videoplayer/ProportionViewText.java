/*
 * Reuses the row behaviour of CircleModeViewText and only assigns a ProportionHoverListener to the
 * inherited hoverListener field.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player menu's row of picture proportions (original, full screen): a row of text items like
 * the cycle-mode row, whose items light up under the pointer.
 */
public class ProportionViewText extends CircleModeViewText {

    public ProportionViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionViewText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned after super returns, so it replaces whatever the superclass constructor stored
        // in that field.
        hoverListener = new ProportionHoverListener(this);
    }
}

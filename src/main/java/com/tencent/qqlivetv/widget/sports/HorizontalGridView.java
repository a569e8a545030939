/*
 * Fixes BaseGridView's orientation to horizontal, so the margin goes to the left of every item but
 * the first.
 */
package com.tencent.qqlivetv.widget.sports;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of items for the D-pad: see BaseGridView.
 */
public class HorizontalGridView extends BaseGridView {

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    /** The space between two items; a negative margin lets them overlap. */
    public void setHorizontalMargin(int margin) {
        // A margin of -10, for example, makes each item start 10 px inside the previous one.
        setItemMargin(margin);
    }
}

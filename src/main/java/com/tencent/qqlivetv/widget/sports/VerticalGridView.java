/*
 * Fixes BaseGridView's orientation to vertical, so the item margin goes above every item but the
 * first; there is no public setter for that margin here.
 */
package com.tencent.qqlivetv.widget.sports;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A column of items for the D-pad: see BaseGridView.
 */
public class VerticalGridView extends BaseGridView {

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
    }
}

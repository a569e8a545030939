/*
 * TextView subclass whose only change is the focus override below. Both constructors pass straight
 * to TextView, so attributes from XML still apply.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotatePlayerScrollTextView extends TextView {
    public RotatePlayerScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatePlayerScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Always report focus so that the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}

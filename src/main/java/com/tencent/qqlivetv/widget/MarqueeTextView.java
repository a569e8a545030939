/*
 * A TextView that always reports itself focused, so its focus-dependent marquee scrolling keeps
 * running, and that draws no fade at its left and right edges.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }

    /**
     * A strength of zero means no fade is drawn at this edge.
     */
    protected float getLeftFadingEdgeStrength() {
        return 0.0f;
    }

    protected float getRightFadingEdgeStrength() {
        return 0.0f;
    }
}

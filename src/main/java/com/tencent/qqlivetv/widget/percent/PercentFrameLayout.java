/*
 * Has no layout logic of its own. Children are placed by FrameLayout's gravity and size rules, and
 * its LayoutParams takes only a width and a height.
 */
package com.tencent.qqlivetv.widget.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are placed by gravity and size, the way the recommendation tags and
 * the news screen lay them out.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Width and height are pixels or MATCH_PARENT/WRAP_CONTENT, and gravity keeps
         * FrameLayout's default.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

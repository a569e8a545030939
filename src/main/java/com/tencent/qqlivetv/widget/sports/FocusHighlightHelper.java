/*
 * Animates the view's scale over 150 ms: to 1.1 for list items or 1.05 for large views, and back
 * to 1.0 when focus leaves. Each call starts a new animation from the current scale.
 */
package com.tencent.qqlivetv.widget.sports;

import android.view.View;

/**
 * Focus highlights for the sports and news lists: a focused item is zoomed.
 */
public class FocusHighlightHelper {

    /**
     * Zooms a view while it has focus and zooms it back when it loses it. A large view (the video
     * window) zooms less than a list item.
     */
    public static class DefaultItemFocusHighlight {
        private static final int DURATION = 150;
        private final float mScale;

        public DefaultItemFocusHighlight(boolean largeView) {
            mScale = largeView ? 1.05f : 1.1f;
        }

        public void onItemFocused(View view, boolean hasFocus) {
            float scale = hasFocus ? mScale : 1.0f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
        }
    }
}

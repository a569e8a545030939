/*
 * Converts dp to pixels as dip times the screen density plus 0.5, cut to int: 3 dp at density 1.5
 * gives 5 px.
 */
package com.lanvenex.utils.display;

import android.content.Context;

/**
 * Converts sizes between density-independent and physical pixels.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

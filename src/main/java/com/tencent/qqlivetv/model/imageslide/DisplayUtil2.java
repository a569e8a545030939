/*
 * Converts a dp count to whole device pixels, truncating any fraction, using the display metrics
 * of the given resources.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtil2 {
    public static int dpToPx(Resources resources, int dp){
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
}

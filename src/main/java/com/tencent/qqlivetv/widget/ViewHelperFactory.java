/*
 * Picks HoneycombViewHelper from SDK 14 up, since its calls need that level, and DefaultViewHelper
 * below it.
 */
package com.tencent.qqlivetv.widget;

import android.os.Build;
import android.view.View;

public class ViewHelperFactory {
    
    public static final ViewHelper create(View view) {
        if (Build.VERSION.SDK_INT >= 14) {
            return new HoneycombViewHelper(view);
        }
        
        return new DefaultViewHelper(view);
    }
}

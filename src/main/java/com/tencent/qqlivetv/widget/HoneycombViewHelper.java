/*
 * ViewHelper for newer platforms that scrolls via View.setScrollX and reports the view's real
 * hardware-acceleration state; ViewHelperFactory creates it only from SDK 14 up.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.TargetApi;
import android.view.View;

public class HoneycombViewHelper extends DefaultViewHelper {

    public HoneycombViewHelper(View view) {
        super(view);
    }

    @TargetApi(14)
    @Override
    public void setScrollX(int scrollX) {
        view.setScrollX(scrollX);
    }

    @TargetApi(11)
    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}

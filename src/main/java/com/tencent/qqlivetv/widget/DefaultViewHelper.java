/*
 * Baseline ViewHelper that scrolls with View.scrollTo, posts through the view's own queue, and
 * always reports hardware acceleration as off.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

public class DefaultViewHelper extends ViewHelper {
    public DefaultViewHelper(View view) {
        super(view);
    }

    @Override
    public void setScrollX(int scrollX) {
        TVCommonLog.d("ViewHelper", "setScrollX: " + scrollX);
        // Passing the current scrollY means only the horizontal offset changes.
        view.scrollTo(scrollX, view.getScrollY());
    }

    @Override
    public void post(Runnable r) {
        view.post(r);
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

}

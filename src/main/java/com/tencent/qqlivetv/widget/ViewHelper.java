/*
 * Abstract wrapper over one View for horizontal scrolling, posting runnables and the
 * hardware-acceleration query; each subclass supplies all three operations.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

public abstract class ViewHelper {
    protected ViewHelper(View view) {
        this.view = view;
    }
    
    public abstract void setScrollX(int scrollX);
    
    public abstract void post(Runnable r);
    
    public abstract boolean isHardwareAccelerated();
    
    protected View view;
}

/*
 * A TextView whose isFocused always answers true, so any code that asks it whether it is focused
 * is told yes, even while another view actually holds focus.
 */
package com.lanvenex.statusbarbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView 始终处于获得焦点的状态
 */
public class VipTabUserTextView extends TextView {

    public VipTabUserTextView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    public VipTabUserTextView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }
    
    
    @Override
    public boolean isFocused() {
    		return true;
	}
}

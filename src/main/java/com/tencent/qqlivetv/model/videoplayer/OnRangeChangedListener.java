/*
 * Callback that receives a new range as its minimum and maximum integer bounds.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnRangeChangedListener {
    public void onRangeChanged(int newMin, int newMax);
}

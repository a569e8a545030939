/*
 * Callback that receives a newly selected integer index, such as a clicked episode position.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnIndexSelectedListener {
    public void onIndexSelected(int newIndex);
}

/*
 * Callback that receives a newly selected string value.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface OnStringSelectedListener {
    public void onStringSelected(String newString);
}

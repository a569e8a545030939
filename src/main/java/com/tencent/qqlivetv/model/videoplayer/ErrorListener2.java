/*
 * Error callback taking two codes, a position, detail text and an extra object.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface ErrorListener2 {

    public abstract boolean onError(int model, int what, int position, String detailInfo, Object extra);
}

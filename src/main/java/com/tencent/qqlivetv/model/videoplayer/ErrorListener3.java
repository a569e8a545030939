/*
 * Callback for player errors, carrying model, what, extra, detail and info.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface ErrorListener3 {
   boolean onError(int model, int what, int extra, String detail, Object info);
}

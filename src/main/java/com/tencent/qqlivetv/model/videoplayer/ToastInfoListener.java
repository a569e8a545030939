/*
 * Callback asking to show a toast of a given type and value.
 */
package com.tencent.qqlivetv.model.videoplayer;

public interface ToastInfoListener {
   void onShowToastInfo(int type, int value);
}

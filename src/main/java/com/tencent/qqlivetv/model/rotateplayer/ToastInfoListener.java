/*
 * Declares onShowToastInfo, which takes a string resource id and an int, the form
 * ExitToastRunnable calls.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public interface ToastInfoListener {
    void onShowToastInfo(int stringResourceId, int arg2);
}

/*
 * Callback taking an error code and an additional integer of info.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface ShowToastListener {

    public abstract void onShowToastInfo(int errCode, int additionalInfo);
}

/*
 * Callback taking an error code and a pay platform integer.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface VideoStAndPayChListener {

    public abstract void onVideoStAndPayChInfo(int errCode, int payPlatform);
}

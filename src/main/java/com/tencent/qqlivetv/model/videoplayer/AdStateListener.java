/*
 * Callbacks the view's handler calls as an ad before the video is preparing and then prepared.
 */
package com.tencent.qqlivetv.model.videoplayer;

public abstract interface AdStateListener {

    public abstract void onAdPrepared();

    public abstract void onAdPreparing();
}

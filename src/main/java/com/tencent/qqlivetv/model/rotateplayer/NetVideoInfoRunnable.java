/*
 * Stores the latest network video info on the view and forwards its state and charge state to the
 * view's info listener. This all runs on the view's handler thread.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

class NetVideoInfoRunnable implements Runnable {
    NetVideoInfoRunnable(NetVideoInfoListener netvideoinfolistener, TVK_NetVideoInfo tvk_netvideoinfo)
    {

        super();
        listener = netvideoinfolistener;
        info = tvk_netvideoinfo;
    }

    @Override
    public void run()
    {
        // Null info is ignored, and the previously stored netVideoInfo stays in place.
        if(info != null)
        {
            listener.view.netVideoInfo = info;
            // The state and charge state are logged, then passed to onVideoSize as its first and
            // second arguments.
            int k = listener.view.netVideoInfo.getState();
            int l = listener.view.netVideoInfo.getChargeState();
            TVCommonLog.i("RotatePlayerVideoView", (new StringBuilder("onNetVideoInfo st:")).append(k).append(",ch").append(l).toString());
            if(listener.view.infoListener != null)
                listener.view.infoListener.onVideoSize(k, l);
        }
    }

    private final TVK_NetVideoInfo info;
    private final NetVideoInfoListener listener;
}

/*
 * Handles a player error on the view's handler thread. Unless model and what are both 255, it
 * hides the info overlay, forwards the error to the pay listener and sends an error report. In
 * every case it ends by asking the view to show the error.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlivetv.model.stat.StatUtil;

class ErrorRunnable implements Runnable {
    ErrorRunnable(ErrorListener errorlistener, int i, int j, int k, String s, Object obj)
    {

        super();
        listener = errorlistener;
        model = i;
        what = j;
        extra = k;
        detailInfo = s;
        extraObject = obj;
    }

    @Override
    public void run()
    {
        TVCommonLog.e("RotatePlayerVideoView", (new StringBuilder("onError, model == ")).append(model).append(" what == ").append(what).append(" extra == ").append(extra).append(" detailInfo == ").append(detailInfo).toString());
        // The report is skipped only when both codes are 255; model 255 with what 10 is still
        // reported.
        if(model != 255 || what != 255)
        {
            listener.view.setInfoVisible(false);
            if(listener.view.payListener != null)
                listener.view.payListener.onPlayerEvent(model, what, extra, detailInfo, extraObject);
            // The report detail is detailInfo followed by cid and vid, e.g.
            // "timeout&cid=c1&vid=v9". With no playerVideoInfo both values are empty
            // ("timeout&cid=&vid="), and a null detailInfo is appended as "null".
            StringBuilder stringbuilder = (new StringBuilder()).append(detailInfo).append("&cid=");
            String s;
            String s1;
            if(listener.view.playerVideoInfo != null)
                s = listener.view.playerVideoInfo.getCid();
            else
                s = "";
            stringbuilder.append(s).append("&vid=");
            if(listener.view.playerVideoInfo != null)
                s1 = listener.view.playerVideoInfo.getVid();
            else
                s1 = "";
            stringbuilder.append(s1);
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "rotatePlayer", model, what, stringbuilder.toString());
        }
        // This runs for every error, including the 255/255 case, so the error view is always
        // updated.
        listener.view.showError(model, what, extra, detailInfo);
    }
    
    private final ErrorListener listener;
    private final int model;
    private final String detailInfo;
    private final int extra;
    private final int what;
    private final Object extraObject;
}

/*
 * Logs each player error with its model, what, extra and detail values, then passes all of them to
 * an ErrorTask posted on the view's handler.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class ErrorListener implements TVK_IMediaPlayer.OnErrorListener {
    final QQLiveView view;

    ErrorListener(QQLiveView liveView) {
        this.view = liveView;
    }

    @Override
    public boolean onError(TVK_IMediaPlayer player, int model, int what, int extra, String detailInfo, Object extraObject) {
        TVCommonLog.e("QQVODView", "model == " + model + " what == " + what + " extra == " + extra + " detailInfo == " + detailInfo);
        this.view.getHandler().post(new ErrorTask(this, model, what, player, extra, detailInfo, extraObject));
        // The result is false for every error; the real handling happens later, when ErrorTask
        // runs.
        return false;
    }
}

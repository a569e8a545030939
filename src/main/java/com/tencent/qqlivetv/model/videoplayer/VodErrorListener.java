/*
 * Copies every error argument into a VodErrorRunnable posted on the VOD view's handler, and
 * returns false at once without waiting for it.
 */
package com.tencent.qqlivetv.model.videoplayer;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

class VodErrorListener implements TVK_IMediaPlayer.OnErrorListener {

    final QQVODView view;

    VodErrorListener(QQVODView qQVODView) {
        this.view = qQVODView;
    }

    @Override
    public boolean onError(TVK_IMediaPlayer iMediaPlayer, int model, int what, int position, String detailInfo, Object extra) {

        this.view.getHandler().post(new VodErrorRunnable(this, iMediaPlayer, model, what, position, detailInfo, extra));
        return false;
    }
}

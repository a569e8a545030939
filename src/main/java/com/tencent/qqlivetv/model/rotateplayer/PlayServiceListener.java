/*
 * Listens to the play manager service. A connect does nothing, while a disconnect re-applies the
 * view's current definition through changeDefinition with the flags true and false.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.tencent.httpproxy.apiinner.IPlayManagerServiceListener;

class PlayServiceListener implements IPlayManagerServiceListener {

    final RotatePlayerVideoView videoView;

    PlayServiceListener(RotatePlayerVideoView view) {
        super();
        this.videoView = view;
    }

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
        videoView.changeDefinition(videoView.getDefinition(), true, false);
    }
}

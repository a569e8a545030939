/*
 * Runs on the view's handler after playback completes. It tells the login listener the player is
 * ready and clears playerReady.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import com.lanvenex.utils.log.TVCommonLog;

class CompletionRunnable implements Runnable {
    CompletionRunnable(CompletionListener completionlistener)
    {

        super();
        listener = completionlistener;
    }

    @Override
    public void run()
    {
        TVCommonLog.i("RotatePlayerVideoView", "mOnCompletionListener onCompletion");
        // Without a login listener nothing happens here, so playerReady stays true. While
        // playerReady is false, PlayerEventListener ignores the menu key.
        if(listener.view.loginListener != null)
        {
            listener.view.loginListener.onReady();
            listener.view.playerReady = false;
        }
    }

    final CompletionListener listener;
}

/*
 * Hides the video view on a playback error and reports the what and extra codes to the activity as
 * an error message.
 */
package com.lanvenex.video.activity;

import android.media.MediaPlayer;
import android.view.View;

class ErrorListener implements MediaPlayer.OnErrorListener {

    ErrorListener(PlayerTestActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.mVideoView.setVisibility(View.INVISIBLE);
        activity.sendErrorMsg("播放出错what = " + what + "extra = " + extra, MSG_ERROR);
        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // completion listener.
        return false;
    }

    final static private int MSG_ERROR = 3;

    final PlayerTestActivity activity;
}

/*
 * Runnable that shows the result or error page on the player-test screen. It logs the message,
 * shows the play button, download info, error text and advice, hides the download button and speed
 * text, and sets the message as the error text without any prefix.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ShowErrorRunnable implements Runnable {

    ShowErrorRunnable(PlayerTestActivity parent, String msg) {
        activity = parent;
        message = msg;
    }

    @Override
    public void run() {
        TVCommonLog.e(TAG, message);
        activity.mPlayerButton.setVisibility(View.VISIBLE);
        activity.mDownloadInfo.setVisibility(View.VISIBLE);
        activity.mDownLoadError.setVisibility(View.VISIBLE);
        activity.mDownloadAdvice.setVisibility(View.VISIBLE);
        activity.mDownloadButton.setVisibility(View.INVISIBLE);
        activity.mDownLoadSpeed.setVisibility(View.INVISIBLE);
        activity.mDownLoadError.setText(message);
    }

    private static final String TAG = "PlayerTestActivity";

    final PlayerTestActivity activity;
    final String message;
}

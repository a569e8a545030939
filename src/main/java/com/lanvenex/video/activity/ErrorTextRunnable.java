/*
 * Runnable that puts the player-test screen into a general error state. It logs the message, hides
 * the play button, download info, speed and advice, re-enables and shows the download button, and
 * shows the message with an error prefix in the error text view.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ErrorTextRunnable implements Runnable {

    ErrorTextRunnable(PlayerTestActivity parent, String msg) {
        activity = parent;
        message = msg;
    }

    @Override
    public void run() {
        TVCommonLog.e(TAG, message);
        final String errorMsg = "错误：" + message;
        activity.mPlayerButton.setVisibility(View.INVISIBLE);
        activity.mDownloadInfo.setVisibility(View.INVISIBLE);
        activity.mDownLoadSpeed.setVisibility(View.INVISIBLE);
        activity.mDownloadAdvice.setVisibility(View.INVISIBLE);
        activity.mDownloadButton.setEnabled(true);
        activity.mDownloadButton.setVisibility(View.VISIBLE);
        activity.mDownloadButton.setVisibility(View.VISIBLE);
        activity.mDownLoadError.setVisibility(View.VISIBLE);
        activity.mDownLoadError.setText(errorMsg);
    }

    private static final String TAG = "PlayerTestActivity";

    final PlayerTestActivity activity;
    final String message;
}

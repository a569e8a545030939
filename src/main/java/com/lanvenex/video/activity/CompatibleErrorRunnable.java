/*
 * Runnable that switches the player-test screen into its compatibility-error state: it logs the
 * message, hides the download info, advice, play button and speed text, and shows the message in
 * the error text view; because it touches views it must run on the main thread.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class CompatibleErrorRunnable implements Runnable {

    CompatibleErrorRunnable(PlayerTestActivity parent, String msg) {
        activity = parent;
        message = msg;
    }

    @Override
    public void run() {
        TVCommonLog.e(TAG, message);
        activity.mDownloadInfo.setVisibility(View.INVISIBLE);
        activity.mDownloadAdvice.setVisibility(View.INVISIBLE);
        activity.mPlayerButton.setVisibility(View.INVISIBLE);
        activity.mDownloadButton.setVisibility(View.INVISIBLE);
        activity.mDownLoadSpeed.setVisibility(View.INVISIBLE);
        activity.mDownLoadError.setVisibility(View.VISIBLE);
        activity.mDownLoadError.setText(message);
        activity.mCompatibleButton.setEnabled(true);
        activity.mDownloadButton.setEnabled(true);
        // Focus goes to the compatible button, which was re-enabled just above; the download
        // button is made visible only after this focus request.
        activity.mCompatibleButton.requestFocus();
        activity.mDownloadButton.setVisibility(View.VISIBLE);
    }

    private static final String TAG = "PlayerTestActivity";

    final PlayerTestActivity activity;
    final String message;
}

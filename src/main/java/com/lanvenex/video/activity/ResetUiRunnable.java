/*
 * Runnable that returns the player-test screen to its starting state after logging the message.
 * Every download and error widget is hidden, the download and compatible buttons are re-enabled,
 * and focus goes to the download button before it is shown again.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.perftest.PerfTestVideoLoader;

class ResetUiRunnable implements Runnable {

    ResetUiRunnable(PlayerTestActivity parent, String msg) {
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
        activity.mDownLoadError.setVisibility(View.INVISIBLE);
        activity.mDownloadButton.setEnabled(true);
        activity.mCompatibleButton.setEnabled(true);
        activity.mDownloadButton.requestFocus();
        activity.mDownloadButton.setVisibility(View.VISIBLE);
        // Called only for what getInstance does with the activity; the returned loader is not
        // kept.
        PerfTestVideoLoader.getInstance(activity);
    }

    private static final String TAG = "PlayerTestActivity";

    final PlayerTestActivity activity;
    final String message;
}

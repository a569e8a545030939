/*
 * When the test video finishes playing, re-enables the compatible and play buttons and hides the
 * video view.
 */
package com.lanvenex.video.activity;

import android.media.MediaPlayer;
import android.view.View;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    CompletionListener(PlayerTestActivity parent) {
        activity = parent;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mCompatibleButton.setEnabled(true);
        activity.mPlayerButton.setEnabled(true);
        // INVISIBLE rather than GONE, so the video view keeps its place in the layout.
        activity.mVideoView.setVisibility(View.INVISIBLE);
    }

    final PlayerTestActivity activity;
}

/*
 * Retry callback that flips playback by calling togglePlayback with the opposite of mIsPlaying: a
 * playing video gets false, a stopped one true.
 */
package com.lanvenex.video.activity;

import com.tencent.qqlivetv.widget.RetryCallback;

class PlaybackToggleListener implements RetryCallback {
    final PlayerActivity mActivity;

    PlaybackToggleListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onDone() {
        mActivity.togglePlayback(!mActivity.mIsPlaying);
    }

}

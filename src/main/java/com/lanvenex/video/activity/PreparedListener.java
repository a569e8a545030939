/*
 * Once the media player is prepared, stops the rotating loading image: the rotate animation is
 * cancelled, the image hidden and its animation cleared from the view.
 */
package com.lanvenex.video.activity;

import android.media.MediaPlayer;
import android.view.View;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    PreparedListener(PlayerTestActivity parent) {
        activity = parent;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mRotateAnimation.cancel();
        activity.mImageView.setVisibility(View.INVISIBLE);
        activity.mImageView.clearAnimation();
    }

    final PlayerTestActivity activity;
}

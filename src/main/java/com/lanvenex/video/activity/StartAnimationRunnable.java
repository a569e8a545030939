/*
 * Posted task that starts the given Animation on the given ImageView, doing nothing when the view
 * is null. The view and animation are fixed at construction, and the activity reference is kept
 * but not used here.
 */
package com.lanvenex.video.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

class StartAnimationRunnable implements Runnable {
    final ImageView mImageView;
    final Animation mAnimation;

    final PlayerActivity mActivity;

    StartAnimationRunnable(PlayerActivity activity, ImageView imageView, Animation animation) {
        mActivity = activity;
        mImageView = imageView;
        mAnimation = animation;
    }

    @Override
    public void run() {
        if (mImageView != null) {
            mImageView.startAnimation(mAnimation);
        }
    }

}

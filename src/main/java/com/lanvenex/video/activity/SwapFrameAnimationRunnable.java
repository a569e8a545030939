/*
 * Hands off from a frame animation to a view animation: it hides the first ImageView and stops its
 * AnimationDrawable, then starts the Animation on the second ImageView. Each half is skipped on
 * its own when its view is null. The drawable must be non-null whenever the first view is, since
 * it is stopped without a check.
 */
package com.lanvenex.video.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class SwapFrameAnimationRunnable implements Runnable {
    final AnimationDrawable mDrawable;
    final ImageView mImageView;
    final ImageView mSecondImageView;
    final Animation mAnimation;

    final PlayerActivity mActivity;

    SwapFrameAnimationRunnable(PlayerActivity activity, ImageView imageView, AnimationDrawable drawable,
            ImageView secondImageView, Animation animation) {
        mActivity = activity;
        mImageView = imageView;
        mDrawable = drawable;
        mSecondImageView = secondImageView;
        mAnimation = animation;
    }

    @Override
    public void run() {
        if (mImageView != null) {
            mImageView.setVisibility(View.INVISIBLE);
            mDrawable.stop();
        }

        if (mSecondImageView != null) {
            mSecondImageView.startAnimation(mAnimation);
        }
    }

}

/*
 * Posted task that makes an ImageView visible and starts a frame animation on it. A null view
 * skips both steps. The drawable must be non-null whenever the view is, since it is started
 * without a check.
 */
package com.lanvenex.video.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

class ShowFrameAnimationRunnable implements Runnable {
    final AnimationDrawable mDrawable;
    final ImageView mImageView;

    final PlayerActivity mActivity;

    ShowFrameAnimationRunnable(PlayerActivity activity, ImageView imageView, AnimationDrawable drawable) {
        mActivity = activity;
        mImageView = imageView;
        mDrawable = drawable;
    }

    @Override
    public void run() {
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            mDrawable.start();
        }
    }

}

/*
 * Slides the preview bottom bar up into view over 500 ms. This happens only when menu tips and
 * preview tips are both off, the bar is INVISIBLE, and the video is prepared or absent.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.lanvenex.utils.log.TVCommonLog;

class ShowTipViewRunnable implements Runnable {
    final PlayerActivity mActivity;

    ShowTipViewRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (!mActivity.mAllowMenuTips && !mActivity.mPreviewTipsEnabled
                && mActivity.mPreviewBottomLayout.getVisibility() == View.INVISIBLE
                && (mActivity.mVideoView == null || mActivity.mVideoView.isPrepared())) {
            // Any running animation is cleared first so the new slide starts fresh. The start Y
            // offset is the bar's own height, so it rises from just below its resting place.
            mActivity.mPreviewBottomLayout.clearAnimation();
            mActivity.mPreviewBottomLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0.1f, 0.1f,
                    mActivity.mPreviewBottomLayout.getHeight(), 0.1f);
            TVCommonLog.i("PlayerActivity", "hsh. run the animation. " + mActivity.mPreviewBottomLayout.getHeight());
            animation.setDuration(500L);
            mActivity.mPreviewBottomLayout.startAnimation(animation);
        }
    }

}

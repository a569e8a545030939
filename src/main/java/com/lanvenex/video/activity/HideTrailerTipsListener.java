/*
 * Animation callbacks for hiding the trailer tips view. Start and repeat only log. When the
 * slide-out ends, the view is set to GONE so it stops taking layout space.
 */
package com.lanvenex.video.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lanvenex.utils.log.TVCommonLog;

class HideTrailerTipsListener implements Animation.AnimationListener {

    /**
     * The tips view is reached through this runnable's mActivity field.
     */
    final SlideOutAnimationRunnable holder;

    HideTrailerTipsListener(SlideOutAnimationRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onHideTrailerTips onAnimationEnd");
        holder.mActivity.mTrailerTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onHideTrailerTips onAnimationRepeat");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TVCommonLog.i("PlayerActivity", "onHideTrailerTips onAnimationStart");
    }

}

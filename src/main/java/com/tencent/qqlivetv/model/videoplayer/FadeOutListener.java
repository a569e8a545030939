/*
 * Completes the fade started by FadeOutTask by making voiceLayout invisible when the alpha
 * animation ends.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final FadeOutTask task;

    FadeOutListener(FadeOutTask fadeOutTask) {
        this.task = fadeOutTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation without fillAfter restores full opacity when it ends, so hiding the
        // view here keeps it from reappearing.
        this.task.view.voiceLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Runs one frame of the 500 ms outline fade and reposts itself every 16 ms until that time is used
 * up.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.view.animation.AnimationUtils;

class OutlineFadeRunnable implements Runnable {
    final OutlineContainer container;

    OutlineFadeRunnable(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - container.startTime;
        if (elapsedTime >= 500L) {
            container.alpha = 0.0F;
            container.invalidate();
            container.stop();
        } else {
            // The input falls from 1 to 0, so alpha eases from 1 to 0; at 250 ms the input is 0.5
            // and alpha is 0.875.
            container.alpha = container.interpolator.getInterpolation(1.0F - (float) elapsedTime / 500F);
            container.invalidate();
            container.postDelayed(container.frameRunnable, 16L);
        }
    }
}

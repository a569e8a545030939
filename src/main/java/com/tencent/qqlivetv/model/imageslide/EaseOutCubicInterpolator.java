/*
 * Ease-out cubic curve for the outline fade: it maps t to (t-1)^3+1, so 0 gives 0, 1 gives 1 and
 * 0.5 gives 0.875.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {
    final OutlineContainer container;

    EaseOutCubicInterpolator(OutlineContainer container) {
        this.container = container;
    }

    @Override
    public float getInterpolation(float paramFloat) {
        paramFloat -= 1.0F;
        return paramFloat * (paramFloat * paramFloat) + 1.0F;
    }
}

/*
 * Drives a list's horizontal scrolling. A caller starts a timed scroll, a fling or a spring back,
 * then calls computeScrollOffset() once per frame and reads getCurrX() until it returns false.
 * FlingScroller2's own motion advances flings and spring backs. Timed scrolls advance here, by
 * elapsed time passed through the optional interpolator. flingMode, set by whichever start method
 * ran last, chooses between the two.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * The scroller of AbsHListView's flings, overscrolls and timed scrolls, over a FlingScroller2 for
 * the x axis. The list only moves along x, so the y arguments that its callers pass are not kept.
 */
class FlingScroller {
    private final FlingScroller2 scrollerX;
    private Interpolator interpolator;
    /** False for a timed scroll (startScroll), true for a fling or a spring back. */
    private boolean flingMode;

    FlingScroller(Context context) {
        scrollerX = new FlingScroller2(context);
    }

    void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    boolean isFinished() {
        return scrollerX.finished;
    }

    int getCurrX() {
        return scrollerX.currX;
    }

    float getCurrVelocity() {
        return scrollerX.currVelocity;
    }

    /**
     * Moves currX to where the scroll is now; false once it has finished.
     */
    boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }
        if (flingMode) {
            // When the current segment has ended, update() is tried before finishing, so
            // FlingScroller2 can go on with another segment; the scroller finishes only if both
            // return false.
            if (!scrollerX.computeScrollOffset() && !scrollerX.update()) {
                scrollerX.finish();
            }
        } else {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - scrollerX.startTime;
            if (elapsed < scrollerX.duration) {
                // The fraction of the duration that has passed: 150 ms into a 300 ms scroll gives
                // 0.5. The interpolator, or a straight line when none is set, turns it into the
                // position fraction.
                float q = (float) elapsed / scrollerX.duration;
                scrollerX.updateScrollPosition(interpolator == null ? q : interpolator.getInterpolation(q));
            } else {
                abortAnimation();
            }
        }
        // This returns true even on the call that finished the scroll; false comes only on the
        // next call.
        return true;
    }

    void startScroll(int startX, int startY, int dx, int dy, int duration) {
        flingMode = false;
        scrollerX.startScroll(startX, dx, duration);
    }

    boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        flingMode = true;
        return scrollerX.springBack(startX, minX, maxX);
    }

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
               int overX, int overY) {
        flingMode = true;
        scrollerX.fling(startX, velocityX, minX, maxX, overX);
    }

    void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        scrollerX.flingWithEdges(startX, finalX, overX);
    }

    /** True while a scroll runs the way the velocity points. */
    boolean isScrollingInDirection(float xvel, float yvel) {
        // Only the signs are compared, so a positive velocity matches a scroll whose finalX lies
        // right of its start, and a zero velocity matches only a scroll whose start and end are
        // equal.
        return !isFinished() && Math.signum(xvel) == Math.signum(scrollerX.finalX - scrollerX.start);
    }

    void abortAnimation() {
        scrollerX.finish();
    }
}

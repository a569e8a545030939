package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Animates a view's FrameLayout margins, either top and left together or bottom only. The target's
 * layout params must be FrameLayout.LayoutParams, otherwise the cast fails.
 */
class SlideMarginAnimation extends Animation {

    private View target;
    private int startTop;
    private int startLeft;
    private int startBottom;

    private int targetTop;
    private int targetLeft;
    private int targetBottom;

    private int deltaTop;
    private int deltaLeft;
    private int deltaBottom;

    private boolean verticalMove;
    private boolean keepVisible;

    /**
     * Start margins are read at construction, so the slide begins from wherever the view sits now.
     * The view is made visible at once, even when it ends hidden.
     */
    private SlideMarginAnimation(View target, int top, int left, boolean keepVisible) {
        super();
        this.target = target;
        this.targetTop = top;
        this.targetLeft = left;
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) this.target.getLayoutParams();
        startTop = p.topMargin;
        startLeft = p.leftMargin;
        deltaTop = this.targetTop - this.startTop;
        deltaLeft = this.targetLeft - this.startLeft;
        verticalMove = true;
        this.target.setVisibility(View.VISIBLE);
        this.keepVisible = keepVisible;
    }

    /**
     * Bottom-only variant. The start bottom margin is read at construction, and the view is made
     * visible at once.
     */
    private SlideMarginAnimation(View target, int bottom, boolean keepVisible) {
        super();
        this.target = target;
        this.targetBottom = bottom;
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) this.target.getLayoutParams();
        startBottom = p.bottomMargin;
        deltaBottom = this.targetBottom - this.startBottom;
        verticalMove = false;
        this.target.setVisibility(View.VISIBLE);
        this.keepVisible = true;
    }

    /***
     * Use this method to run a view sliding animation. The animation will start immediately between current position to
     * the position provided with given params. The final visibility status of the view (i.e. VISIBLE/INVISIBLE) depends on
     * the keepVisible parameter.
     *
     * @param target
     *         - The view that needs to be moved.
     * @param top
     *         - Value for topMargin.
     * @param left
     *         - Value for leftMargin.
     * @param keepVisible
     *         - If the view should keep visible after the animation is complete.
     */
    static final void slideTo(View target, int top, int left, boolean keepVisible) {
        SlideMarginAnimation trans = new SlideMarginAnimation(target, top, left, keepVisible);
        trans.setDuration(500);
        target.startAnimation(trans);
    }

    /**
     * Same as slideTo() with custom animation duration.
     */
    static final void slideToWithDuration(View target, int top, int left, boolean keepVisible, int duration) {
        SlideMarginAnimation trans = new SlideMarginAnimation(target, top, left, keepVisible);
        trans.setDuration(duration);
        if (keepVisible) {
            // Overshoot when the view stays visible
            trans.setInterpolator(new OvershootInterpolator(2F));
        }
        target.startAnimation(trans);
    }

    /**
     * Slides the view's bottomMargin instead of its top and left margins; the view always stays visible.
     */
    static final void slideBottom(View target, int bottom, boolean keepVisible) {
        SlideMarginAnimation trans = new SlideMarginAnimation(target, bottom, keepVisible);
        trans.setDuration(500);
        target.startAnimation(trans);
    }

    /**
     * Same as slideBottom() with custom animation duration.
     */
    static final void slideBottomWithDuration(View target, int bottom, boolean keepVisible, int duration) {
        SlideMarginAnimation trans = new SlideMarginAnimation(target, bottom, keepVisible);
        trans.setDuration(duration);
        if (keepVisible) {
            // Overshoot when the view stays visible
            trans.setInterpolator(new OvershootInterpolator(2F));
        }
        target.startAnimation(trans);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (verticalMove) {
            // The margin is interpolated back from the target: t=0 gives the start value and t=1
            // gives the target. Example: start 100, target 300, t 0.5 gives 200. With overshoot, t
            // above 1 moves past the target.
            int newTopMargin = (int) (targetTop - deltaTop * (1 - interpolatedTime));
            int newLeftMargin = (int) (targetLeft - deltaLeft * (1 - interpolatedTime));
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) target.getLayoutParams();
            // setMargins zeroes the margins this branch does not animate, overwriting whatever the
            // view had there.
            p.setMargins(newLeftMargin, newTopMargin, 0, 0);
        } else {
            int newBottomMargin = (int) (targetBottom - deltaBottom * (1 - interpolatedTime));
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) target.getLayoutParams();
            p.setMargins(0, 0, 0, newBottomMargin);
        }
        // The view is hidden only on the exact final frame. Every other frame requests a layout so
        // the new margins take effect.
        if (interpolatedTime == 1.0f && !keepVisible) {
            target.setVisibility(View.INVISIBLE);
        } else {
            target.requestLayout();
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

}

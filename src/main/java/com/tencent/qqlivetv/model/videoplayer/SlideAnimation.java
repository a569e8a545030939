/*
 * Animates a view inside a FrameLayout by rewriting its layout margins on every frame. One form
 * moves the top and left margins, the other the bottom margin. The static startSlide helpers build
 * one, set a duration (500 ms by default) and start it on the view. The view is made visible when
 * the animation is built and can be hidden when it finishes.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class SlideAnimation extends Animation {

    private int startTopMargin;

    private int startLeftMargin;

    private View target;

    private int startTop;

    private int startLeft;

    private int deltaTop;

    private int deltaLeft;

    private int endBottom;

    private int deltaBottom;

    private int startBottomMargin;

    /**
     * Chooses which margins applyTransformation writes.
     */
    private boolean useTopLeft;

    /**
     * When false, the view is hidden on the final frame instead of being laid out again.
     */
    private boolean keepVisible;

    /**
     * The two ints are the target top and left margins, and the deltas run from the current
     * margins to them. The view must already have FrameLayout params, or the cast fails.
     */
    private SlideAnimation(View view, int i1, int i2, boolean b) {
        this.target = view;
        this.startTop = i1;
        this.startLeft = i2;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.target.getLayoutParams();
        this.startTopMargin = layoutParams.topMargin;
        this.startLeftMargin = layoutParams.leftMargin;
        this.deltaTop = this.startTop - this.startTopMargin;
        this.deltaLeft = this.startLeft - this.startLeftMargin;
        this.useTopLeft = true;
        this.target.setVisibility(0);
        this.keepVisible = b;
    }

    /**
     * The int is the target bottom margin.
     */
    private SlideAnimation(View view, int i1, boolean b) {
        this.target = view;
        this.endBottom = i1;
        this.startBottomMargin = ((FrameLayout.LayoutParams) this.target.getLayoutParams()).bottomMargin;
        this.deltaBottom = this.endBottom - this.startBottomMargin;
        this.useTopLeft = false;
        this.target.setVisibility(0);
        this.keepVisible = true;
    }

    protected void applyTransformation(float f, Transformation transformation) {
        // Each frame writes all four margins, zeroing the ones this form does not move.
        if (this.useTopLeft) {
            // The margin at fraction f is the target minus delta times (1 - f), so f = 0 gives the
            // starting margin and f = 1 gives the target. Example: from 0 to -99 at f = 0.5 gives
            // -99 + 49.5 = -49.5, which the cast truncates toward zero to -49.
            int i1 = (int) (this.startTop - (this.deltaTop * (1.0f - f)));
            int i2 = (int) (this.startLeft - (this.deltaLeft * (1.0f - f)));
            ((FrameLayout.LayoutParams) this.target.getLayoutParams()).setMargins(i2, i1, 0, 0);
        } else {
            int i3 = (int) (this.endBottom - (this.deltaBottom * (1.0f - f)));
            ((FrameLayout.LayoutParams) this.target.getLayoutParams()).setMargins(0, 0, 0, i3);
        }
        // Hiding happens only on the exact final frame; other frames request a layout so the new
        // margins take effect.
        if (f == 1.0f && !this.keepVisible) {
            this.target.setVisibility(4);
        } else {
            this.target.requestLayout();
        }
    }

    @Override
    public void initialize(int i1, int i2, int i3, int i4) {
        super.initialize(i1, i2, i3, i4);
    }

    static final void startSlide(View view, int i1, int i2, boolean b) {
        SlideAnimation slideAnimation = new SlideAnimation(view, i1, i2, b);
        slideAnimation.setDuration(500);
        view.startAnimation(slideAnimation);
    }

    /**
     * With the flag set, an overshoot interpolator of tension 2 carries the slide past its target
     * before it settles back.
     */
    static final void startSlide(View view, int i1, int i2, boolean b, int i3) {
        SlideAnimation slideAnimation = new SlideAnimation(view, i1, i2, b);
        slideAnimation.setDuration(i3);
        if (b) {
            slideAnimation.setInterpolator(new OvershootInterpolator(2.0f));
        }
        view.startAnimation(slideAnimation);
    }

    static final void startSlide(View view, int i1, boolean b) {
        SlideAnimation slideAnimation = new SlideAnimation(view, i1, b);
        slideAnimation.setDuration(500);
        view.startAnimation(slideAnimation);
    }

    static final void startSlide(View view, int i1, boolean b, int i2) {
        SlideAnimation slideAnimation = new SlideAnimation(view, i1, b);
        slideAnimation.setDuration(i2);
        if (b) {
            slideAnimation.setInterpolator(new OvershootInterpolator(2.0f));
        }
        view.startAnimation(slideAnimation);
    }
}

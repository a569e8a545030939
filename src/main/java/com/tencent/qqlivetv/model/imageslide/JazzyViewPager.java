/*
 * Keeps a position-to-View map that the adapter fills and empties. In FadeScale mode,
 * onPageScrolled uses that map to pin, fade and scale the two pages in view before ViewPager's own
 * scroll handling runs. Changing the effect resets every mapped view, so no half-faded page is
 * left behind after switching back to Standard.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates the two pages of a page change with its transition effect: Standard
 * scrolls them, FadeScale fades and scales the old page out and the new one in, in place. The
 * adapter tells it which view shows which position.
 */
public class JazzyViewPager extends ViewPager {
    /** The colour of OutlineContainer's outline. */
    public static int outlineColor = Color.WHITE;

    /** How the pages change. */
    public enum TransitionEffect {
        Standard, FadeScale
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    /**
     * Only views registered here are animated or reset. A position with no entry is drawn by
     * ViewPager as usual.
     */
    private final HashMap<Integer, View> views = new HashMap<Integer, View>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
        for (View view : views.values()) {
            resetView(view);
        }
    }

    public TransitionEffect getTransitionEffect() {
        return effect;
    }

    public void setViewForPosition(View view, int position) {
        views.put(position, view);
    }

    public void removeViewForPosition(int position) {
        views.remove(position);
    }

    /** Forgets the views of all positions. */
    public void release() {
        views.clear();
    }

    /** Clears what a transition did to the view. */
    public static void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // offset grows from 0 toward 1 as the page at position leaves. At offset 0.25, the left
        // page gets alpha 0.75 and scale 0.875, and the right page gets alpha 0.25 and scale
        // 0.625.
        if (effect == TransitionEffect.FadeScale && offset > 0f) {
            View left = views.get(position);
            View right = views.get(position + 1);
            // Both pages stay where the left one began; the left fades and shrinks as the right
            // one grows in.
            if (left != null) {
                // Adding offsetPixels cancels the pager's scroll for this page, so it stays at the
                // left edge.
                left.setTranslationX(offsetPixels);
                fadeScale(left, 1f - offset);
            }
            if (right != null) {
                // The right page lies one page width plus the margin further on, so subtracting
                // both brings it to the same spot.
                right.setTranslationX(offsetPixels - getWidth() - getPageMargin());
                fadeScale(right, offset);
            }
        } else if (effect == TransitionEffect.FadeScale) {
            // At offset 0 no page is moving, so every mapped view gets back full alpha and scale
            // and no translation.
            for (View view : views.values()) {
                resetView(view);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private static void fadeScale(View view, float visible) {
        view.setAlpha(visible);
        // Scale runs linearly from 0.5 when hidden to 1 when fully visible.
        float scale = 0.5f + 0.5f * visible;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}

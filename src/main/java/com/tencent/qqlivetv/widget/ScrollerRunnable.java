/*
 * Drives AbsHListView flings and overscroll frame by frame. Each entry point configures the
 * FlingScroller, sets touchMode and posts this runnable through viewHelper, and run() reposts
 * itself until the motion ends. Mode 4 scrolls children with trackMotionScroll, mode 3 does the
 * same only while the scroller is unfinished, and mode 6 applies scroller positions as overscroll.
 * Any other mode calls stop(). VelocityCheckTask shares the scroller and can end a fling early.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class ScrollerRunnable implements Runnable {
    final AbsHListView listView;
    /**
     * Holds the scroller x of the previous frame, so flingLimit - x is each frame's delta.
     */
    private int flingLimit;
    public final FlingScroller scroller;
    private final Runnable velocityTask;

    ScrollerRunnable(AbsHListView context) {
        listView = context;
        velocityTask = new VelocityCheckTask(this);
        scroller = new FlingScroller(context.getContext());
    }

    /**
     * Stays in mode 6 and keeps posting while springBack reports motion; otherwise the list goes
     * idle with touchMode -1 and scroll state 0.
     */
    void settleOverScroll() {
        // Spring back if the list is still overscrolled
        if (scroller.springBack(listView.getScrollX(), 0, 0, 0, 0, 0)) {
            listView.touchMode = 6;
            listView.invalidate();
            listView.viewHelper.post(this);
        } else {
            listView.touchMode = -1;
            listView.reportScrollStateChange(0);
        }
    }

    void fling(int velocity) {
        // For example, velocity -800 starts x at Integer.MAX_VALUE and velocity 800 starts it at
        // 0, leaving room for x to travel in the velocity's direction.
        flingLimit = velocity < 0 ? Integer.MAX_VALUE : 0;
        scroller.setInterpolator(null);
        scroller.fling(flingLimit, 0, velocity, 0, 0, Integer.MAX_VALUE, 0,
                        Integer.MAX_VALUE);
        listView.touchMode = 4;
        listView.viewHelper.post(this);
    }

    void flingWithInterpolation(int velocity, int distance, boolean fromOverScroll) {
        flingLimit = velocity < 0 ? Integer.MAX_VALUE : 0;
        scroller.setInterpolator(fromOverScroll ? AbsHListView.flingInterpolator : null);
        scroller.startScroll(flingLimit, 0, velocity, 0, distance);
        listView.touchMode = 4;
        listView.viewHelper.post(this);
    }

    /**
     * Removing both callbacks keeps a queued frame or velocity check from restarting motion after
     * touchMode is reset to -1.
     */
    void stop() {
        listView.touchMode = -1;
        listView.removeCallbacks(this);
        listView.removeCallbacks(velocityTask);
        listView.reportScrollStateChange(0);
        listView.clearScrollingCache();
        scroller.abortAnimation();
        listView.overScrollBy(0, 0, 0, 0, 0, 0, 0, 0, false);
    }

    void startOverScroll(int overScrollDistance) {
        scroller.setInterpolator(null);
        scroller.fling(listView.getScrollX(), 0, overScrollDistance, 0, Integer.MIN_VALUE,
                        Integer.MAX_VALUE, 0, 0, listView.getWidth(), 0);
        listView.touchMode = 6;
        listView.invalidate();
        listView.viewHelper.post(this);
    }

    void scheduleVelocityCheck() {
        // Check for quick fling completion
        listView.postDelayed(velocityTask, 40L);
    }

    /**
     * Mode 6 takes over only when the overscroll mode allows an effect; the left glow absorbs a
     * positive delta and the right glow a negative one. Otherwise touchMode -1 makes the reposted
     * frame reach stop() through the default branch.
     */
    void handleOverScroll(int mFlingDeltaX) {
        // The fling ran past the left or right edge; set up overscroll
        scroller.notifyHorizontalEdgeReached(listView.getScrollX(), 0, listView.overflingDistance);

        final int overScrollMode = listView.getOverScrollMode();
        if (overScrollMode == View.OVER_SCROLL_ALWAYS || (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS
                        && !listView.contentFits())) {
            listView.touchMode = 6;
            int flingVelocity = (int) scroller.getCurrVelocity();
            if (mFlingDeltaX > 0) {
                listView.leftEdgeGlow.onAbsorb(flingVelocity);
            } else {
                listView.rightEdgeGlow.onAbsorb(flingVelocity);
            }
        } else {
            listView.touchMode = -1;
            if (listView.positionScroller != null) {
                listView.positionScroller.stop();
            }
        }
        listView.invalidate();
        listView.viewHelper.post(this);
    }

    @Override
    public void run() {
        switch (listView.touchMode) {
            case 3:
                if (scroller.isFinished()) {
                    return;
                }
                break;
            case 6: {
                FlingScroller scroller = this.scroller;
                if (scroller.computeScrollOffset()) {
                    final int scrollX = listView.getScrollX();
                    final int currX = scroller.getCurrX();

                    final int deltaX = currX - scrollX;
                    // When overScrollBy returns true, a sign change between scrollX and currX
                    // means the motion passed the edge; for example, scrollX -10 and currX 5 is
                    // crossedFromLeft.
                    if (listView.overScrollBy(deltaX, 0, scrollX, 0, 0, 0, listView.overflingDistance, 0, false)) {
                        final boolean crossedFromLeft = scrollX <= 0 && currX > 0;
                        final boolean crossedFromRight = scrollX >= 0 && currX < 0;

                        if (!crossedFromLeft && !crossedFromRight) {
                            settleOverScroll();
                            return;
                        }

                        // The overscroll crossed the edge; continue as a normal fling
                        int velocity = (int) scroller.getCurrVelocity();
                        if (crossedFromRight) {
                            velocity = -velocity;
                        }
                        scroller.abortAnimation();
                        fling(velocity);
                        return;
                    }

                    listView.invalidate();
                    listView.viewHelper.post(this);
                } else {
                    stop();
                }
                return;
            }
            case 4:
                break;
            default:
                stop();
                return;
        }

        final boolean keepGoing;
        if (listView.dataChanged) {
            listView.layoutChildren();
        }
        // With no items or no children there is no view to anchor on, and getChildAt below would
        // return null.
        if (listView.itemCount == 0 || listView.getChildCount() == 0) {
            stop();
            return;
        }

        final FlingScroller scroller = this.scroller;
        final boolean more = scroller.computeScrollOffset();

        final int x = scroller.getCurrX();
        final int delta = flingLimit - x;

        int offsetToLast, offsetToFirst;
        final int width;
        // A positive delta anchors on the first child and a negative one on the last, with the
        // step clamped to the content width minus one. For example, width 1920 with padding 40 per
        // side gives 1839, so a delta of 3000 moves 1839.
        if (delta > 0) {
            offsetToLast = 0;
            listView.motionPosition = listView.firstPosition;
            final View firstView = listView.getChildAt(offsetToLast);
            listView.motionViewOriginalLeft = firstView.getLeft();
            width = listView.getWidth() - listView.getPaddingRight() - listView.getPaddingLeft() - 1;
            offsetToFirst = Math.min(width, delta);
        } else {
            offsetToLast = listView.getChildCount() - 1;
            listView.motionPosition = listView.firstPosition + offsetToLast;
            final View lastView = listView.getChildAt(offsetToLast);
            listView.motionViewOriginalLeft = lastView.getLeft();
            width = listView.getWidth() - listView.getPaddingRight() - listView.getPaddingLeft() - 1;
            offsetToFirst = Math.max(-width, delta);
        }

        final View oldFirstView = listView.getChildAt(listView.motionPosition - listView.firstPosition);
        final int oldFirstLeft = oldFirstView != null ? oldFirstView.getLeft() : 0;
        final boolean scrolled = listView.trackMotionScroll(offsetToFirst, offsetToFirst);
        keepGoing = scrolled && offsetToFirst != 0;

        // When trackMotionScroll returns false or the step is zero, flingLimit advances to x and
        // the next frame is posted while the scroller has more; otherwise the fling stops.
        if (!keepGoing) {
            if (more && !keepGoing) {
                if (scrolled) {
                    listView.invalidate();
                }
                flingLimit = x;
                listView.viewHelper.post(this);
            } else {
                stop();
            }
        } else {

            if (oldFirstView != null) {
                // The part of the step the anchor view did not travel becomes overscroll; for
                // example, a step of 50 with the view moving 20 gives -(50 - 20) = -30.
                final int overscroll = -(offsetToFirst - (oldFirstView.getLeft() - oldFirstLeft));
                listView.overScrollBy(overscroll, 0, listView.getScrollX(), 0, 0, 0,
                                listView.overflingDistance, 0, false);
            }

            if (more) {
                handleOverScroll(offsetToFirst);
            }
        }
    }
}

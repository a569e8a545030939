/*
 * Recurring check, every 40 ms, of the tracked pointer velocity during a fling. It reschedules
 * while the velocity is at least minimumVelocity and the scroller moves the same way. Otherwise it
 * stops the fling and puts the list in touch mode 3 with scroll state 1.
 */
package com.tencent.qqlivetv.widget;

import android.view.VelocityTracker;

class VelocityCheckTask implements Runnable {
    final ScrollerRunnable owner;

    VelocityCheckTask(ScrollerRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        listContext: {
            final int activePointerId = this.owner.listView.activePointerId;
            final VelocityTracker velocityTracker = this.owner.listView.velocityTracker;
            final FlingScroller scroller = this.owner.scroller;
            // With no tracker or no active pointer, the check ends without stopping the fling or
            // rescheduling.
            if (velocityTracker == null || activePointerId == -1) {
                break listContext;
            }

            velocityTracker.computeCurrentVelocity(1000, this.owner.listView.maximumVelocity);
            // Velocity is in pixels per second, capped at maximumVelocity, and negated before the
            // comparison.
            final float xVel = -velocityTracker.getXVelocity(activePointerId);

            if (Math.abs(xVel) >= this.owner.listView.minimumVelocity && scroller.isScrollingInDirection(xVel, 0.0F)) {
                // We can keep going, check again soon.
                this.owner.listView.postDelayed(this, 40L);
            } else {
                this.owner.stop();
                this.owner.listView.touchMode = 3;
                this.owner.listView.reportScrollStateChange(1);
            }
        }

    }

}

/*
 * Press-start task that runs only while the list is in touch mode 0, which it moves to 1. It shows
 * press feedback on the touched child and moves the selector there. For long-clickable lists it
 * also schedules a LongPressCheckTask after the platform long-press timeout. Lists that are not
 * long-clickable, or whose data changed, go straight to touch mode 2.
 */
package com.tencent.qqlivetv.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class PressStartTask implements Runnable {
    final AbsHListView listView;

    PressStartTask(AbsHListView context) {
        listView = context;
    }

    @Override
    public void run() {
        if (listView.touchMode == 0) {
            listView.touchMode = 1;

            final View child = listView.getChildAt(listView.motionPosition - listView.firstPosition);
            // Children that contain focusable views get no press highlight from the list.
            if (child != null && !child.hasFocusable()) {
                listView.layoutMode = 0;

                if (listView.dataChanged) {
                    listView.touchMode = 2;
                } else {
                    child.setPressed(true);
                    listView.setPressed(true);
                    listView.layoutChildren();

                    listView.positionSelector(listView.motionPosition, child);
                    listView.refreshDrawableState();

                    final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                    final boolean longClickable = listView.isLongClickable();

                    if (listView.selector != null) {
                        final Drawable d = listView.selector.getCurrent();
                        if (d != null && d instanceof TransitionDrawable) {
                            // Animating over the same long-press timeout that delays the check
                            // makes a transition selector finish as the check runs; otherwise the
                            // transition is reset to its start.
                            if (longClickable) {
                                ((TransitionDrawable) d).startTransition(longPressTimeout);
                            } else {
                                ((TransitionDrawable) d).resetTransition();
                            }
                        }

                    }

                    if (longClickable) {
                        // The check task is created once and reused; the attach count is
                        // remembered before posting so the task can compare it through
                        // sameWindow().
                        if (listView.pendingCheckForLongPress == null) {
                            listView.pendingCheckForLongPress = new LongPressCheckTask(listView);
                        }
                        listView.pendingCheckForLongPress.rememberWindowAttachCount();
                        listView.postDelayed(listView.pendingCheckForLongPress, longPressTimeout);
                    } else {
                        listView.touchMode = 2;
                    }
                }
            }
        }
    }
}

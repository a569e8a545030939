/*
 * Delayed task that fires a long press on the child under the list's current motion position, then
 * records the outcome in the list's touch mode.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class LongPressCheckTask extends ListTaskBase implements Runnable {
    final AbsHListView listView;

    LongPressCheckTask(AbsHListView context) {
        super(context);
        listView = context;
    }

    @Override
    public void run() {
        final int motionPosition = listView.motionPosition;
        // Positions are adapter indexes, so subtracting firstPosition gives the child index; a
        // null child skips everything.
        final View child = listView.getChildAt(motionPosition - listView.firstPosition);
        if (child != null) {
            final int longPressPosition = listView.motionPosition;
            final long longPressId = listView.adapter.getItemId(listView.motionPosition);

            boolean handled = false;
            // The long press is skipped when data changed or sameWindow() fails against the count
            // remembered before posting; either way touchMode becomes 2.
            if (sameWindow() && !listView.dataChanged) {
                handled = listView.performLongPress(child, longPressPosition, longPressId);
            }
            if (handled) {
                listView.touchMode = -1;
                listView.setPressed(false);
                child.setPressed(false);
            } else {
                listView.touchMode = 2;
            }
        }
    }
}

/*
 * Runnable tied to an AbsHListView that acts only while the list is still pressed and
 * selectedPosition is not negative. Changed data cancels the press instead of firing it.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Performs a long press on the selected child while the list is still pressed.
 */
class PressReleaseTask extends ListTaskBase implements Runnable {
    final AbsHListView listView;

    PressReleaseTask(AbsHListView context) {
        super(context);
        listView = context;
    }

    @Override
    public void run() {
        if (listView.isPressed()) {
            if (listView.selectedPosition >= 0) {
                int position = listView.selectedPosition;
                // Converts the adapter position to a child index by subtracting the first visible
                // position.
                View v = listView.getChildAt(position - listView.firstPosition);

                if (!listView.dataChanged) {
                    boolean handled = false;
                    if (sameWindow()) {
                        handled = listView.performLongPress(v, listView.selectedPosition, listView.selectedRowId);
                    }
                    if (handled) {
                        listView.setPressed(false);
                        v.setPressed(false);
                    }
                } else {
                    // With changed data the press is cleared without a long press; v may be null
                    // here, hence the check.
                    listView.setPressed(false);
                    if (v != null) {
                        v.setPressed(false);
                    }
                }
            }
        }
    }
}

/*
 * Clicks the item at clickMotionPosition when run. It gives up if the owner's data changed, if the
 * position is outside the adapter's range, or if sameWindow fails. It clicks only when a child for
 * that position is still on screen.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

/**
 * Performs the click on the item that was tapped, unless the data or the window changed since.
 */
class ActionRunnable extends ListTaskBase implements Runnable {
    int clickMotionPosition;

    ActionRunnable(AbsHListView owner) {
        super(owner);
    }

    @Override
    public void run() {
        if (owner.dataChanged) {
            return;
        }
        final int motionPosition = clickMotionPosition;
        if (owner.adapter != null && owner.itemCount > 0 && motionPosition >= 0
                && motionPosition < owner.adapter.getCount() && sameWindow()) {
            final View view = owner.getChildAt(motionPosition - owner.firstPosition);
            if (view != null) {
                owner.performItemClick(view, motionPosition, owner.adapter.getItemId(motionPosition));
            }
        }
    }
}

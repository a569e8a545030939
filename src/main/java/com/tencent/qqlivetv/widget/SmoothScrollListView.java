/*
 * A ListView that installs itself as its own key listener. It wraps the selection from the last
 * item to the first and back, and keeps the selected row near the vertical centre while moving. A
 * caller's key listener is stored instead of replacing this one and is consulted after the
 * built-in handling. adapterCount is read once in setAdapter and bounds both the wrap and the
 * centring.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SmoothScrollListView extends ListView implements View.OnKeyListener {
    private int adapterCount;
    View.OnKeyListener userKeyListener;
    private int scrollDuration = 100;

    public SmoothScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Up and Down releases are always consumed; wrapping and scrolling happen on key down.
        if (event.getAction() == 1) {
            if (keyCode == 20 || keyCode == 19) {
                handled = true;
            }
        } else {
            int selectedIndex = getSelectedItemPosition();
            // wrap around at both ends, keep the selection centred in between
            if (keyCode == 20) {
                if (selectedIndex == this.adapterCount - 1) {
                    setSelection(0);
                    handled = true;
                } else if (selectedIndex <= this.adapterCount - (getChildCount() / 2) && selectedIndex >= getChildCount() / 2) {
                    smoothScrollToPositionFromTop(selectedIndex + 1, getHeight() / 2, this.scrollDuration);
                }
            } else if (keyCode == 19) {
                if (selectedIndex == 0) {
                    setSelection(this.adapterCount - 1);
                    handled = true;
                } else if (selectedIndex <= this.adapterCount - (getChildCount() / 2) && selectedIndex >= getChildCount() / 2) {
                    smoothScrollToPositionFromTop(selectedIndex - 1, getHeight() / 2, this.scrollDuration);
                }
            }
        }
        // If the caller's listener returns true, the key counts as consumed even when the built-in
        // logic ignored it.
        if (this.userKeyListener == null || !this.userKeyListener.onKey(v, keyCode, event)) {
            return handled;
        }
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapterCount = adapter.getCount();
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener l) {
        this.userKeyListener = l;
        // This view is registered again so a caller's listener never displaces the wrapping logic.
        super.setOnKeyListener(this);
    }

    @Override
    public void setSelection(int position) {
        // After selecting, the list scrolls so the row sits half the view height from the top,
        // unless the resulting selection is item 0.
        super.setSelection(position);
        if (getSelectedItemPosition() != 0) {
            smoothScrollToPositionFromTop(position, getHeight() / 2);
        }
    }
}

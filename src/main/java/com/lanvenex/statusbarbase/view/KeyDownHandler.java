package com.lanvenex.statusbarbase.view;

import android.view.KeyEvent;

import com.lanvenex.statusbarbase.data.StatusBarItem;
import com.lanvenex.statusbarbase.server.log.StatusBarLog;

/**
 * Key navigation along the status bar. All work happens on key up, and key down is never consumed.
 */
class KeyDownHandler implements KeyEventListener {
    
    final StatusBarViewManager statusBar;
    
    KeyDownHandler(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handle = false;
        try {
            StatusBarItem focusedItem;
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                focusedItem = statusBar.getCurrentFocusItem();
                // Returning false lets the key pass on when nothing in the bar has focus or the
                // row has no item further left.
                if (focusedItem == null) {
                    return false;
                }
                StatusBarLog.i(statusBar.logTag, "onKeyDown move left focusedItem.name=" + focusedItem.getKey());
                StatusBarItem previousItem = statusBar.itemStore.findPreviousItem(focusedItem);
                if (previousItem == null) {
                    return false;
                }
                // lastFocusItemName is set before switching, so enter or center later clicks the
                // newly focused item.
                statusBar.lastFocusItemName = previousItem.getKey();
                statusBar.switchFocus(focusedItem, previousItem);
                handle = true;
                StatusBarLog.i(statusBar.logTag, "move left.name=" + statusBar.lastFocusItemName);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                focusedItem = statusBar.getCurrentFocusItem();
                if (focusedItem == null) {
                    return false;
                }
                StatusBarLog.i(statusBar.logTag, "onKeyDown  move right focusedItem.name=" + focusedItem.getKey());
                StatusBarItem nextItem = statusBar.itemStore.findNextItem(focusedItem);
                if (nextItem == null) {
                    return false;
                }
                statusBar.lastFocusItemName = nextItem.getKey();
                statusBar.switchFocus(focusedItem, nextItem);
                handle = true;
                StatusBarLog.i(statusBar.logTag, "move right.name=" + statusBar.lastFocusItemName);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Clicks the last focused item, whether it got focus by key or by hover.
                statusBar.doItemClick(statusBar.lastFocusItemName);
                return true;
            case KeyEvent.KEYCODE_BACK:
            // Back and down both leave the bar by clearing its focus.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                statusBar.clearFocus();
                return true;
            default:
                return handle;
            }
        } catch (Exception e) {
            // The exception is logged and the result is handle, which is true only if the focus
            // switch had finished.
            StatusBarLog.e(statusBar.logTag, "mKeyDownListener error : " + e.getMessage());
        }
        return handle;
    }

}

package com.lanvenex.statusbarbase.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnGenericMotionListener;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;

/**
 * Turns hover enter and exit on status bar views into focus changes. View ids are looked up by
 * resource name on every event.
 */
class HoverListener implements OnGenericMotionListener {
    
    final StatusBarViewManager statusBar;
    
    HoverListener(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_search_image")) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                // Records the hovered item before focusing, so a later enter or center key clicks
                // that item.
                statusBar.lastFocusItemName = StatusBarItems.SEARCH.itemKey;
                statusBar.setStatusBarFocus();
            } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                statusBar.clearFocus();
            }
        } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_msgshow_view")) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                statusBar.lastFocusItemName = StatusBarItems.MSGSHOW.itemKey;
                statusBar.setStatusBarFocus();
            } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                statusBar.clearFocus();
            }
        } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_messageImage")) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                statusBar.lastFocusItemName = StatusBarItems.MESSAGE.itemKey;
                statusBar.setStatusBarFocus();
            }
        } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_messageImage_focus")) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                statusBar.clearFocus();
            }
        } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_ad_view")) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                statusBar.lastFocusItemName = StatusBarItems.ADVERTISEMENT.itemKey;
                statusBar.setStatusBarFocus();
            } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                statusBar.clearFocus();
            }
        }
        // Every event is consumed, including those on views not matched above.
        return true;
    }
    
}

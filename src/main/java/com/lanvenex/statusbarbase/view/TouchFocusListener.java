package com.lanvenex.statusbarbase.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.lanvenex.statusbarbase.data.StatusBarItemFactory.StatusBarItems;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;

class TouchFocusListener implements OnTouchListener {
    
    final StatusBarViewManager statusBar;
    
    TouchFocusListener(StatusBarViewManager statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch down on a known item view clicks it directly. Focus is moved only by hover and
        // keys.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_search_image")) {
                statusBar.doItemClick(StatusBarItems.SEARCH.itemKey);
            } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_msgshow_view")) {
                statusBar.doItemClick(StatusBarItems.MSGSHOW.itemKey);
            } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_messageImage")) {
                statusBar.doItemClick(StatusBarItems.MESSAGE.itemKey);
            } else if (v.getId() == ResourceIdUtils.getViewId(statusBar.context, "statusbar_ad_view")) {
                statusBar.doItemClick(StatusBarItems.ADVERTISEMENT.itemKey);
            }
        }
        // Every touch event is consumed, so no other touch handling on these views runs.
        return true;
    }

}

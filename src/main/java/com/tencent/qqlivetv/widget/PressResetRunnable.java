/*
 * Runnable that clears the pressed state of an item view and of its AbsHListView and sets
 * touchMode to -1. It runs the callback only if the list's dataChanged flag is false.
 */
package com.tencent.qqlivetv.widget;

import android.view.View;

class PressResetRunnable implements Runnable {

    final View view;

    final ActionRunnable callback;
    final AbsHListView listView;

    PressResetRunnable(final AbsHListView listView, final View view, final ActionRunnable callback) {
        this.listView = listView;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        listView.touchMode = -1;
        view.setPressed(false);
        listView.setPressed(false);
        if (!listView.dataChanged) {
            callback.run();
        }
    }
}

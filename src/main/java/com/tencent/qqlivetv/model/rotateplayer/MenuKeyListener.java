/*
 * Handles keys on the rotate player menu. Every key event first refreshes the auto-hide timer
 * through eventListener.keepAlive. On release of BACK or MENU, it clears focus from the
 * definition, default and detail sub-views and from the menu, then asks the listener to dismiss.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

    final RotatePlayerMenuView menuView;

    MenuKeyListener(RotatePlayerMenuView view) {
        super();
        this.menuView = view;
    }

    public boolean onKey(View v, int i, KeyEvent keyEvent) {
        if (this.menuView.eventListener != null) {
            this.menuView.eventListener.keepAlive();
        }

        // Only ACTION_UP is consumed; the matching ACTION_DOWN returns false and is passed on.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_MENU)) {
            this.menuView.definitionMenuView.clearFocus();
            this.menuView.defaultMenuView.clearFocus();
            this.menuView.videoDetailView.clearFocus();
            this.menuView.clearFocus();
            if (this.menuView.eventListener != null) {
                this.menuView.eventListener.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }
}

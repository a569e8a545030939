/*
 * Turns any click on the view it is attached to into a refresh request on PlayerControlerView's
 * refresh listener, and does nothing when that listener is unset.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

class PlayerControlerMenuClickListener implements View.OnClickListener {

    final PlayerControlerView controller;

    PlayerControlerMenuClickListener(PlayerControlerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.refreshListener != null) {
            controller.refreshListener.onRefresh();
        }
    }

}

/*
 * Retry handler for the player error screen. It hides PlayerControlerView's error view and, in
 * fullscreen, gives focus back to the player. It then hides the status bar and reopens the media
 * player with the controller's stored user, video, page, title, tips and live settings, resuming
 * at the player's current and skip-end positions.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

import com.lanvenex.statusbar.client.control.StatusBarControlProxy;
import com.lanvenex.video.QQLiveApplication;

class PlayerControlerResetClickListener implements View.OnClickListener {

    final PlayerControlerView controller;

    PlayerControlerResetClickListener(PlayerControlerView controller){
        this.controller = controller;
    }


    @Override
    public void onClick(View v) {
        v.clearFocus();
        controller.errorView.hide();
        if (controller.fullscreen) {
            controller.playerView.setFocusable(true);
            controller.playerView.requestFocus();
        }
        StatusBarControlProxy.getInstance()
                .hideStatusBar(QQLiveApplication.getAppContext().getPackageName(), "");
        controller.openMediaPlayer(controller.userInfo, controller.videoInfo, controller.pageName, controller.playerView.getCurrentPosition(),
                controller.playerView.mSkipEndPosition, controller.title, controller.bottomTipsText.getText().toString(), controller.isLive);
    }

}

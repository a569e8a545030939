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
        controller.tipsView.hide();
        if (controller.focusPlayerAfterReset) {
            controller.playerView.setFocusable(true);
            controller.playerView.requestFocus();
        }
        StatusBarControlProxy.getInstance()
                .hideStatusBar(QQLiveApplication.getAppContext().getPackageName(), "");
        controller.playerView.openVideo(controller.videoInfo, controller.videoList, controller.videoIndex, controller.playerView.getPlayPosition(), controller.playerView.getPlayDuration(), controller.autoPlay, false);
    }

}

/*
 * Runs team detail UI updates on the handler's thread by mapping message codes 1 to 5 onto
 * activity methods. A null message or any other code is ignored.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

class SportTeamDetailHandler extends Handler {
    final SportTeamDetailActivity activity;

    SportTeamDetailHandler(SportTeamDetailActivity paramSportTeamDetailActivity) {
        this.activity = paramSportTeamDetailActivity;
    }


    @Override
    public void handleMessage(Message message){
        if(message != null){
            switch (message.what){
                case 1:
                    // errorCode and errorType are read when the message is handled, so senders
                    // must set them before posting 1, as SportTeamDetailResponseHandler does.
                    this.activity.showPlayerError(this.activity.errorCode, this.activity.errorType);
                    break;

                case 2:
                    this.activity.updateTeamDetailView();
                    break;

                case 3:
                    this.activity.updateMatchCollections();
                    break;

                case 4:
                    this.activity.updateSportButtons();
                    break;

                case 5:
                    this.activity.showPlayerView();
                    break;

                default:
                    break;
            }
        }
    }
}

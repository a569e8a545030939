/*
 * Dispatches the sports teams screen's handler messages: 65537 requests teams, 65538 shows them,
 * 65539 shows the error using the activity's errorCode and errorSubCode, and 65540 shows loading.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

class SportTeamsMessageCallback implements Handler.Callback {
    final SportTeamsActivity activity;

    SportTeamsMessageCallback(SportTeamsActivity paramSportTeamsActivity) {
        this.activity = paramSportTeamsActivity;
    }

    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what){
            default:
                // Every path returns false, so as a Handler.Callback it lets the Handler's own
                // handleMessage run afterwards too.
                return false;

            case 65537:
                this.activity.requestTeams();
                return false;

            case 65538:
                this.activity.showTeams();
                return false;

            case 65539:
                this.activity.showError(this.activity.errorCode, this.activity.errorSubCode);
                return false;

            case 65540:
                this.activity.showLoading();
                return false;
        }
    }
}

/*
 * Handler callback for the players screen that maps message codes to activity steps. These are the
 * team list and player list fetches, loading views for the navigation and the player list, redraws
 * of the navigation and the players, and two error views. The error views take their arguments
 * from activity fields read at the moment the message is handled.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

class SportPlayersMessageCallback implements Handler.Callback {
    final SportPlayersActivity activity;

    SportPlayersMessageCallback(SportPlayersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12293:
                activity.updateNavView();
                break;
            case 12289:
                activity.fetchTeamListData();
                break;
            case 12290:
                activity.fetchPlayerListData();
                break;
            case 12291:
                activity.showNavLoading();
                break;
            case 12295:
                activity.updatePlayersView();
                break;
            case 12296:
                activity.showPlayersLoadError(activity.retryCounter, activity.pageIndex);
                break;
            case 12292:
                activity.showPlayerListLoading();
                break;
            case 12294:
                activity.showErrorView(activity.errorX, activity.errorY);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

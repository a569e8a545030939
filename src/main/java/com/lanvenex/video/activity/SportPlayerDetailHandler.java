/*
 * Dispatches by code the UI steps that the response handler posts: 1 shows the error from the
 * activity's stored codes, 2 redraws the detail, 3 the collections, 4 the buttons, and 5 shows the
 * content. Other codes and a null message are ignored.
 */
package com.lanvenex.video.activity;

import android.os.Handler;
import android.os.Message;

class SportPlayerDetailHandler extends Handler {
    final SportPlayerDetailActivity activity;

    SportPlayerDetailHandler(SportPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;

        switch (msg.what) {
            case 2:
                activity.refreshPlayerDetailView();
                break;
            case 1:
                activity.showPlayerError(activity.errorCode, activity.errorSubCode);
                break;
            case 3:
                activity.updateCollections();
                break;
            case 4:
                activity.updateButtons();
                break;
            case 5:
                activity.showPlayerContent();
                break;
            default:
                break;
        }
    }

}

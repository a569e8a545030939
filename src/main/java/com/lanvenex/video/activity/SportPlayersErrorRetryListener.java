/*
 * On click, asks the sports players activity to retry by posting message 12290 to its handler. If
 * the handler is null, the click does nothing.
 */
package com.lanvenex.video.activity;

import android.view.View;

class SportPlayersErrorRetryListener implements View.OnClickListener {
    final SportPlayersActivity activity;

    SportPlayersErrorRetryListener(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (this.activity.handler != null) {
            // Any queued 12290 is removed first, so rapid repeated clicks leave a single message
            // pending.
            this.activity.handler.removeMessages(12290);
            this.activity.handler.sendEmptyMessage(12290);
        }
    }
}

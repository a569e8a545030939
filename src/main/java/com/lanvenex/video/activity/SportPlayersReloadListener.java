/*
 * On click, posts message 12289 to the sports players activity's handler. It first removes any
 * queued copy, so repeated clicks leave one pending. If the handler is null, the click is ignored.
 */
package com.lanvenex.video.activity;

import android.view.View;

class SportPlayersReloadListener implements View.OnClickListener {
    final SportPlayersActivity activity;

    SportPlayersReloadListener(SportPlayersActivity paramSportPlayersActivity) {
        this.activity = paramSportPlayersActivity;
    }

    @Override
    public void onClick(View paramView) {
        if(this.activity.handler != null){
            this.activity.handler.removeMessages(12289);
            this.activity.handler.sendEmptyMessage(12289);
        }
    }
}

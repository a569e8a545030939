/*
 * Routes clicks from PlayerErrorView's two buttons to that view's positive or negative listener.
 * The listeners are read at click time, so a later replacement takes effect. Clicks from any other
 * view, and buttons whose listener is unset, are ignored.
 */
package com.tencent.qqlivetv.model.videoplayer;

import android.view.View;

class PlayerErrorClickListener implements View.OnClickListener {

    final PlayerErrorView errorView;

    PlayerErrorClickListener(PlayerErrorView errorView){
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        if (v == errorView.positiveButton) {
            if (errorView.positiveListener != null) {
                errorView.positiveListener.onClick(v);
            }
        } else if (v == errorView.negativeButton){
            if (errorView.negativeListener != null) {
                errorView.negativeListener.onClick(v);
            }
        }
    }

}

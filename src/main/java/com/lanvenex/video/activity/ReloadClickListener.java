/*
 * Click listener that calls reLoad on the stored activity whenever its view is clicked.
 */
package com.lanvenex.video.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final BaseActivity activity;

    ReloadClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reLoad();
    }
    
}

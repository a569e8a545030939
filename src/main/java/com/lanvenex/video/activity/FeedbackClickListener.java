/*
 * Opens the feedback screen in direct mode when the error view reports error type 22. The click is
 * ignored for any other type.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final PlayerActivity activity;
    FeedbackClickListener(PlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.mErrorView.getErrorType() == 22) {
            Intent intent = new Intent(activity, FeedBackNewActivity.class);
            intent.putExtra("isDirectFeedBack",true);
            activity.startActivity(intent);
        }
    }
}

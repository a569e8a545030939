/*
 * Feedback action on the loading-error page of RotatePlayActivity. It opens FeedBackNewActivity
 * with isDirectFeedBack set, the same intent the connectivity error page builds.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class RotatePlayFeedbackListener implements View.OnClickListener {
    final RotatePlayActivity activity;

    RotatePlayFeedbackListener(RotatePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TVCommonLog.i("RotatePlayerActivity", "### showLoadingErrorView ErrPage press cancel.");
        Intent intent = new Intent(activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        activity.startActivity(intent);
    }
}

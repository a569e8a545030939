/*
 * Click handler that opens FeedBackNewActivity from the controller's context with isDirectFeedBack
 * set to true.
 */
package com.tencent.qqlivetv.model.rotateplayer;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.activity.FeedBackNewActivity;

class FeedbackClickListener implements View.OnClickListener {
    final RotatePlayController controller;

    FeedbackClickListener(RotatePlayController paramRotatePlayController) {
        this.controller = paramRotatePlayController;
    }

    @Override
    public void onClick(View paramView) {
        TVCommonLog.i("RotatePlayController", "mFeedbackClickListener");
        // The context is read at click time. If the controller has no context, the click does
        // nothing.
        if (this.controller.context == null) {
            return;
        }
        Intent localIntent = new Intent(this.controller.context, FeedBackNewActivity.class);
        localIntent.putExtra("isDirectFeedBack", true);
        this.controller.context.startActivity(localIntent);
    }
}

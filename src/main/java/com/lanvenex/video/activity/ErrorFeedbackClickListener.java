/*
 * Opens FeedBackNewActivity in direct-feedback mode from the disconnected page that
 * ConnectivityReceiver2 shows, starting it from that receiver's activity.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class ErrorFeedbackClickListener implements View.OnClickListener {
    final ConnectivityReceiver2 receiver;

    ErrorFeedbackClickListener(ConnectivityReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        TVCommonLog.i("RotatePlayerActivity", "### PlayerActivity ErrPage press cancel.");
        Intent intent = new Intent(receiver.activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        receiver.activity.startActivity(intent);
    }
}

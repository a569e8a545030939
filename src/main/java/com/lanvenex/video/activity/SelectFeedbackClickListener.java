/*
 * Opens FeedBackNewActivity from SelectAndSeeActivity with the isDirectFeedBack extra set, the
 * same intent the other feedback buttons build.
 */
package com.lanvenex.video.activity;

import android.content.Intent;
import android.view.View;

class SelectFeedbackClickListener implements View.OnClickListener {
    final SelectAndSeeActivity activity;

    SelectFeedbackClickListener(SelectAndSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FeedBackNewActivity.class);
        intent.putExtra("isDirectFeedBack", true);
        activity.startActivity(intent);
    }
}

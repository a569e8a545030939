/*
 * Reacts to events from the exit-recommendation H5 dialog and logs each one. On onError or
 * onRecommend, it closes mExitRecommendH5Dailog if that dialog is still showing and falls back to
 * the activity's plain exit dialog. onPageFinished only logs the URL.
 */
package com.lanvenex.video;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.widget.H5DialogCallback;

class H5RecommendPageListener implements H5DialogCallback {
    final QQLiveTV activity;

    H5RecommendPageListener(QQLiveTV qqlivetv) {
        activity = qqlivetv;
    }

    @Override
    public void onError(int i, String s, String s1) {
        TVCommonLog.e("QQLiveTV", (new StringBuilder("H5RecommendPage load page error, url-->")).append(s1).append("; errorCode-->").append(i).append(";description-->").append(s).toString());
        // The null and isShowing checks keep the fallback exit dialog from appearing when the H5
        // dialog is already gone.
        if (activity.mExitRecommendH5Dailog != null && activity.mExitRecommendH5Dailog.isShowing()) {
            activity.mExitRecommendH5Dailog.dismiss();
            activity.showExitDialog();
        }
    }

    @Override
    public void onPageFinished(String s) {
        TVCommonLog.i("QQLiveTV", (new StringBuilder("H5RecommendPage parse h5 url finished, url-->")).append(s).toString());
    }

    @Override
    public void onRecommend(String s) {
        TVCommonLog.e("QQLiveTV", (new StringBuilder("H5RecommendPage load page time out, url-->")).append(s).toString());
        if (activity.mExitRecommendH5Dailog != null && activity.mExitRecommendH5Dailog.isShowing()) {
            activity.mExitRecommendH5Dailog.dismiss();
            // This path also clears the activity's reference, so any later check on
            // mExitRecommendH5Dailog finds no dialog.
            activity.mExitRecommendH5Dailog = null;
            activity.showExitDialog();
        }
    }
}

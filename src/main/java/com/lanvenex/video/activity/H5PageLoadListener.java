/*
 * Callbacks from loading the H5 recommend page. A load error or the timeout callback dismisses a
 * showing mH5RecommendDialog and falls back to showRecommendation with the current play state. A
 * finished load is only logged.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.widget.H5DialogCallback;

class H5PageLoadListener implements H5DialogCallback {
    final PlayerActivity mActivity;

    H5PageLoadListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
        TVCommonLog.e("PlayerActivity", "H5RecommendPage load page error, url-->" + failingUrl + "; errorCode-->" + errorCode + ";description-->" + description);
        // Nothing happens if the dialog is absent or already hidden, so a late callback after
        // dismissal is ignored.
        if (mActivity.mH5RecommendDialog != null && mActivity.mH5RecommendDialog.isShowing()) {
            mActivity.mH5RecommendDialog.dismiss();
            mActivity.showRecommendation(mActivity.mIsPlaying);
        }
    }

    @Override
    public void onRecommend(String url) {
        TVCommonLog.e("PlayerActivity", "H5RecommendPage load page time out, url-->" + url);
        if (mActivity.mH5RecommendDialog != null && mActivity.mH5RecommendDialog.isShowing()) {
            mActivity.mH5RecommendDialog.dismiss();
            // Unlike onError, the timeout path also drops the dialog reference. The next
            // ShowH5PageRunnable therefore calls showH5Recommend again instead of reusing it.
            mActivity.mH5RecommendDialog = null;
            mActivity.showRecommendation(mActivity.mIsPlaying);
        }
    }

    @Override
    public void onPageFinished(String url) {
        TVCommonLog.i("PlayerActivity", "H5RecommendPage parse h5 url finished, url-->" + url);
    }

}

/*
 * Shows the H5 recommend dialog unless it is already on screen, first calling showH5Recommend when
 * the reference is null. Duration and current position are appended as parameters, e.g.
 * "&video_length=600000&video_time=1000".
 */
package com.lanvenex.video.activity;

class ShowH5PageRunnable implements Runnable {
    final PlayerActivity mActivity;

    ShowH5PageRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        // showH5Recommend must leave mH5RecommendDialog set, because isShowing is called on it
        // right after.
        if (mActivity.mH5RecommendDialog == null) {
            mActivity.showH5Recommend();
        }

        if (!mActivity.mH5RecommendDialog.isShowing()) {
            StringBuilder params = new StringBuilder();
            params.append("&video_length=").append(mActivity.mVideoView.getDuration());
            params.append("&video_time=").append(mActivity.mVideoView.getCurrentPosition());

            mActivity.mH5RecommendDialog.setExtraParam(params.toString());
            mActivity.mH5RecommendDialog.show();
        }
    }

}

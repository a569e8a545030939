/*
 * Prepares recommendations only while playback is running and not buffering. Otherwise it re-posts
 * mPrepareRecommendTask after 4000 ms and checks again then.
 */
package com.lanvenex.video.activity;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.utils.H5DialogHelper;

class PrepareRecommendationRunnable implements Runnable {
    final PlayerActivity mActivity;

    PrepareRecommendationRunnable(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (mActivity.mIsPlaying && !mActivity.mVideoView.isBuffering()) {
            // The H5 recommendation request is added only when H5 dialogs are supported. The
            // recommendation view is prepared with the cid and vid either way.
            if (H5DialogHelper.getInstance(mActivity.getApplicationContext()).isH5DialogSupported()) {
                mActivity.requestRecommendation();
            }
            mActivity.mRecommendationView.prepareData(mActivity.mVideoView.getCid(), mActivity.mVideoView.getVid());
            TVCommonLog.i("PlayerActivity", "hsh. prepareRecommendatonDatas.");
        } else {
            // retry later until playback allows preparing the recommendations
            mActivity.mUiHandler.removeCallbacks(mActivity.mPrepareRecommendTask);
            mActivity.mUiHandler.postDelayed(mActivity.mPrepareRecommendTask, 4000L);
            TVCommonLog.i("PlayerActivity", "hsh. mPrepareRecommendatonDatasRunnable. delay");
        }
    }

}

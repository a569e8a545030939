/*
 * Actions from the recommendation view. The primary action and opening an item both leave the
 * player through onBackPressed. The secondary action hides the view and resumes the video in
 * place.
 */
package com.lanvenex.video.activity;

import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.recommendationview.RecommendationActions;

class RecommendationViewListener implements RecommendationActions {
    final PlayerActivity mActivity;

    RecommendationViewListener(PlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPrimaryAction() {
        mActivity.onBackPressed();
    }

    @Override
    public void onSecondaryAction() {
        mActivity.mRecommendationView.setVisibility(View.GONE);
        mActivity.mVideoView.resume();
        TVCommonLog.i("PlayerActivity", "hsh. Continue playing. Hide RecommendationView.");
    }

    @Override
    public void onItemOpened() {
        mActivity.onBackPressed();
    }
}

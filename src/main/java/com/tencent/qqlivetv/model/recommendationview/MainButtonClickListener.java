/*
 * Runs when the main button of the recommendation view is clicked: it first calls the listener's
 * primary action, then reports the click, then logs the screen size and the exit button's measured
 * size for debugging.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.util.DisplayMetrics;
import android.view.View;

import com.lanvenex.utils.log.TVCommonLog;

class MainButtonClickListener implements View.OnClickListener {
    final RecommendationView recommendationView;

    MainButtonClickListener(RecommendationView recommendationView) {
        this.recommendationView = recommendationView;
    }

    @Override
    public void onClick(View v) {
        recommendationView.listener.onPrimaryAction();

        // The click is reported with position -1 and null item ids. Item clicks report their list
        // position, which is zero or more, so -1 marks the main button.
        RecommendationView.reportQuitDialogClick(recommendationView.cid, recommendationView.vid, recommendationView.showAction, recommendationView.showType, -1, recommendationView.getElapsedTime(), null, null, null);
        // This is only for the log line below. It reads 0 for the button's width and height if the
        // button has not been measured yet.
        DisplayMetrics dm = recommendationView.context.getResources().getDisplayMetrics();
        int screenwidth = dm.widthPixels;
        int screenheight = dm.heightPixels;
        TVCommonLog.d("RecommendationView", "screen width-->" + screenwidth + ";height-->" + screenheight + ";button width-->" + recommendationView.exitButton.getMeasuredWidth() + ";height-->" + recommendationView.exitButton.getMeasuredHeight());
    }

}

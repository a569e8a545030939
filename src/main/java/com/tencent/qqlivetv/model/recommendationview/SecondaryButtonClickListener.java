/*
 * Runs when the secondary button is clicked: it calls the listener's secondary action and then
 * reports the click.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.view.View;

class SecondaryButtonClickListener implements View.OnClickListener {
    final RecommendationView recommendationView;

    SecondaryButtonClickListener(RecommendationView recommendationView) {
        this.recommendationView = recommendationView;
    }

    @Override
    public void onClick(View v) {
        recommendationView.listener.onSecondaryAction();
        // Position -3 marks the secondary button in the report, apart from -1 for the main button
        // and item positions of zero or more.
        RecommendationView.reportQuitDialogClick(recommendationView.cid, recommendationView.vid, recommendationView.showAction, recommendationView.showType, -3, recommendationView.getElapsedTime(), null, null, null);
    }
}

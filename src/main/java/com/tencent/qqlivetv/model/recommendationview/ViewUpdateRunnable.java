/*
 * A Runnable that moves focus to the recommendation view's exit button when it runs, for example
 * when posted to a Handler.
 */
package com.tencent.qqlivetv.model.recommendationview;

class ViewUpdateRunnable implements Runnable {
    final RecommendationView recommendationView;

    ViewUpdateRunnable(RecommendationView recommendationView) {
        this.recommendationView = recommendationView;
    }

    @Override
    public void run() {
        this.recommendationView.focusExitButton();
    }
}

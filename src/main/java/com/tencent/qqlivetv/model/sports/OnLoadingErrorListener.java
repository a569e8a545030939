/*
 * Callback with one no-argument method for each button.
 */
package com.tencent.qqlivetv.model.sports;

/**
 * Told when the feedback or the retry button of a LoadingErrorView is clicked.
 */
public interface OnLoadingErrorListener {
    void onFeedback();

    void onRetry();
}

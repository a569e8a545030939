/*
 * Callbacks that the recommendation view's buttons and item clicks send to its host.
 */
package com.tencent.qqlivetv.model.recommendationview;

public interface RecommendationActions {
    void onPrimaryAction();
    void onSecondaryAction();
    void onItemOpened();
}

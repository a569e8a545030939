package com.tencent.qqlivetv.model.videoplayer;

/**
 * show is a boxed Boolean, so implementers can receive null.
 */
public interface RecommendationListener {
   void onShowRecommendationView(Boolean show);

   void onHideRecommendationView();

   void onGetFocus();
}

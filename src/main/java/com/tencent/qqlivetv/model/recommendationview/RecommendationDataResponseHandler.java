/*
 * Receives the result of the recommendation data request and loads it into a RecommendationView.
 * On success it stores the data and copies its items. For video types 1 and 2 it also sets the
 * video type, the show type and an A/B layout policy. From these it builds the grid adapter with
 * item size and line count, and for long video it sets the grid's horizontal padding. Failure and
 * success both set the view's loaded flag, which the view reads later.
 */
package com.tencent.qqlivetv.model.recommendationview;

import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.utils.ui.ResHelper;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.abtest.ABTestUtil;
import com.tencent.qqlivetv.model.recommendationview.RecommendationView.ABTEST_POLICY;
import com.tencent.qqlivetv.model.recommendationview.RecommendationView.VideoType;

import java.lang.ref.WeakReference;

class RecommendationDataResponseHandler extends AppResponseHandler {
    /**
     * Holds the view only weakly, so a pending request does not keep a closed view alive. It stays
     * null when the constructor gets a null view, and then every success is dropped.
     */
    private WeakReference<RecommendationView> viewRef;
    /**
     * This is the object that actually receives the data, while viewRef only supplies the liveness
     * check, the context and the grid view. Both constructor arguments may be the same view.
     */
    final RecommendationView recommendationView;

    public RecommendationDataResponseHandler(RecommendationView recommendationView, RecommendationView view) {
        this.recommendationView = recommendationView;
        if (view != null) {
            viewRef = new WeakReference<RecommendationView>(view);
        }
    }

    @Override
    public void onSuccess(Object responseObj, boolean fromCache){
        handleSuccess((RecommendationData) responseObj,fromCache);
    }
    /**
     * If the weakly held view is gone, it returns before touching any state, so loaded stays as it
     * was.
     */
    public void handleSuccess(RecommendationData responseObj, boolean result) {
        RecommendationView recommendView = null;
        if(viewRef != null){
            recommendView = viewRef.get();
        }
        if(recommendView == null)
        {
            TVCommonLog.w("AppResponseHandler", "RecommendationDataResp onSuccess recommendView is null, return." );
            return;
        }

        recommendationView.data = responseObj;

        // A null response or a null item list also returns early, so the items, the adapter and
        // the loaded flag stay as they were.
        if (recommendationView.data == null || recommendationView.data.getItems() == null) {
            return;
        } else {
            // Type 1 gives long video with show type "c", and type 2 gives short video with show
            // type "v". Type 3 only refreshes the item list. Any other type changes nothing but
            // still marks the view loaded.
            if (recommendationView.data.getType() == 1
                    || recommendationView.data.getType() == 2) {
                if (recommendationView.data.getType() == 1) {
                    recommendationView.videoType = VideoType.LONG_VIDEO;
                    recommendationView.showType = "c";
                }
                else{
                    recommendationView.videoType = VideoType.SHORT_VIDEO;
                    recommendationView.showType = "v";
                }

                // Values 0 to 3 of A/B test 7 pick a layout policy. Any other value leaves the
                // previous policy in place.
                int readAbtest = ABTestUtil.getABTestPolicy(7);
                switch(readAbtest) {
                    case 0:
                        recommendationView.abTestPolicy = ABTEST_POLICY.SMALL_LIST;
                        break;
                    case 1:
                        recommendationView.abTestPolicy = ABTEST_POLICY.BIG_LIST;
                        break;
                    case 2:
                        recommendationView.abTestPolicy = ABTEST_POLICY.BIG_FOUR;
                        break;
                    case 3:
                        recommendationView.abTestPolicy = ABTEST_POLICY.BIG_THREE;
                        break;
                }
                TVCommonLog.i("AppResponseHandler", "abtestResult: " + recommendationView.abTestPolicy);

                // Width and height stay 0 under SMALL_LIST and are passed to the adapter like
                // that. Every other policy reads the big item size from dimension resources looked
                // up by name.
                int itemWidth = 0;
                int itemHeight = 0;
                if (recommendationView.abTestPolicy != ABTEST_POLICY.SMALL_LIST) {
                    itemWidth = recommendView.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(recommendView.context, "recommendation_thin_list_item_big_width"));
                    itemHeight = recommendView.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(recommendView.context, "recommendation_thin_list_item_big_height"));
                    TVCommonLog.i("AppResponseHandler", "big: itemWidth:  " + itemWidth + "itemHeight" + itemHeight);
                }

                // The list is cleared and then refilled, not replaced, so every other holder of
                // this list sees the new items.
                recommendationView.items.clear();
                recommendationView.items.addAll(recommendationView.data.getItems());

                // Only long video gets a line limit: 4 for BIG_FOUR and 3 for BIG_THREE. Every
                // other case passes 0.
                int maxLine = 0;
                if (recommendationView.videoType == VideoType.LONG_VIDEO) {
                    switch (recommendationView.abTestPolicy) {
                        case BIG_FOUR:
                            maxLine = 4;
                            break;
                        case BIG_THREE:
                            maxLine = 3;
                            break;
                    }
                }
                recommendationView.adapter = new RecommendationAdapter(recommendView.context, recommendationView.items, recommendationView.videoType, maxLine, itemWidth, itemHeight);
                recommendView.adapter.setItemClickListener(recommendationView.dataCallback);

                // The same value is set as both left and right padding, so the grid is centred.
                // Under BIG_LIST or SMALL_LIST the current left padding is kept, so a grid with
                // left 40 and right 20 ends up with 40 on both sides.
                if (recommendationView.videoType == VideoType.LONG_VIDEO) {
                    int paddingforcenter = recommendView.gridView.getPaddingLeft();
                    if (recommendationView.abTestPolicy == ABTEST_POLICY.BIG_FOUR) {
                        paddingforcenter = recommendView.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(recommendView.context, "recommendation_thin_list_item_horizontal_center_padding_four"));
                    } else if (recommendationView.abTestPolicy == ABTEST_POLICY.BIG_THREE) {
                        paddingforcenter = recommendView.context.getResources().getDimensionPixelSize(ResHelper.getDimenResIDByName(recommendView.context, "recommendation_thin_list_item_horizontal_center_padding_three"));
                    }

                    TVCommonLog.i("AppResponseHandler", "paddingforcenter: " + paddingforcenter);
                    recommendView.gridView.setPadding(paddingforcenter, recommendView.gridView.getPaddingTop(), paddingforcenter, recommendView.gridView.getPaddingBottom());
                }

            } else if (recommendationView.data.getType() == 3) {
                recommendationView.items.clear();
                recommendationView.items.addAll(recommendationView.data.getItems());

            }
        }
        // This is reached for every non-null item list, including unknown types.
        recommendationView.loaded = true;
        TVCommonLog.i("AppResponseHandler", "jdoe. mRecommendationData onSuccess.");
    }

    @Override
    public void onFailure(RespErrorData errData) {
        // With a null errData the code is logged as 0. In every case loaded is set to false.
        int error_code = 0;
        if (errData != null) {
            error_code = errData.errCode;
        }
        recommendationView.loaded = false;

        TVCommonLog.e("AppResponseHandler", "jdoe. RecommendationData onFailure errorCode=" + error_code);
    }
}

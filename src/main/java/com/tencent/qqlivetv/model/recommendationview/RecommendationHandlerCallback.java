/*
 * Sends the messages posted to the recommendation view's Handler to its methods. Code 65537 shows
 * the recommendations, 65538 loads the data for the current cid and vid, and every other code
 * shows the ad view.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.os.Handler;
import android.os.Message;

class RecommendationHandlerCallback implements Handler.Callback {
    final RecommendationView recommendationView;

    RecommendationHandlerCallback(RecommendationView recommendationView) {
        this.recommendationView = recommendationView;
    }

    @Override
    public boolean handleMessage(Message msg){
        switch(msg.what) {
            case 65537:
                recommendationView.showRecommendation();
                break;
            case 65538:
                recommendationView.prepareData(recommendationView.cid, recommendationView.vid);
                break;
            case 65539:
                recommendationView.showAdView();
                break;
            default:
                recommendationView.showAdView();
                break;
        }
        // Returning false means the message is not marked as handled, so the Handler's own
        // handleMessage still runs after this callback.
        return false;
    }

}

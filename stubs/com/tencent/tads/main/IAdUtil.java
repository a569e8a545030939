/*
 * Stand-in for the ads SDK's requests and reports; AdManager's stand-in answers each request with
 * no ad.
 */
package com.tencent.tads.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public interface IAdUtil {
    void requestSplashAd(OnSplashAdShowListener listener, Context context);

    void updateActivity(Activity activity);

    void stopADService();

    void updateChannelAd(List<String> channels);

    void getChannelAd(IChannelAdLoader loader);

    void requestSponsoredAd(String channel, String cid, OnAdRefreshListener listener);

    void requestBannerAd(String channel, OnAdRefreshListener listener);

    void requestPosterAd(String channel, String cid, OnAdRefreshListener listener);

    ITadOrder getOrder(String oid);

    void doClickPing(String oid);

    void doMindPing(String oid, String actionId);

    void doChannelExposure(ITadOrder order);

    float getImpressionRatio();

    int getImpressionUnit();

    int getImpressionCount();

    /** The answer to an ad request. */
    interface OnAdRefreshListener {
        void onAdResponse(IAdLoader loader);
    }

    /** The splash ad's course: onStart and onEnd(true) for an ad, onNonAd and onEnd(false) without. */
    interface OnSplashAdShowListener {
        Bitmap getSplashLogo();

        void onStart(View view, ISplashAd ad);

        void onNonAd();

        void onJump();

        void onEnd(boolean isAd);
    }
}

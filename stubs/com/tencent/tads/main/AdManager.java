/*
 * Stand-in for the ads SDK, which is not rebuilt: it answers every request with no ad. A splash
 * request gets onNonAd (on the main thread, as the SDK answers), a banner, sponsor or poster
 * request gets a loader without an order, a channel's stream has no ad at any place, and there is
 * no order to ping or expose. It takes the app's settings and logs through SLog.
 */
package com.tencent.tads.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();
    private static final NoAd NO_AD = new NoAd();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String appId) {
        SLog.i(TAG, "ads SDK started: no ads");
    }

    public static IAdConfig getAdConfig() {
        return NO_AD;
    }

    public static IAdUtil getAdUtil() {
        return NO_AD;
    }

    public static IChannelAdLoader getChannelAdLoader(String channel) {
        return NO_AD;
    }

    /** The SDK without ads: settings, requests and a channel's stream. */
    private static final class NoAd implements IAdConfig, IAdUtil, IChannelAdLoader, IAdLoader {
        private final Handler mMain = new Handler(Looper.getMainLooper());

        @Override
        public void requestSplashAd(final OnSplashAdShowListener listener, Context context) {
            SLog.i(TAG, "splash: no ad");
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNonAd();
                }
            });
        }

        @Override
        public void requestSponsoredAd(String channel, String cid, OnAdRefreshListener listener) {
            SLog.i(TAG, "sponsor " + channel + "/" + cid + ": no ad");
            listener.onAdResponse(this);
        }

        @Override
        public void requestBannerAd(String channel, OnAdRefreshListener listener) {
            SLog.i(TAG, "banner " + channel + ": no ad");
            listener.onAdResponse(this);
        }

        @Override
        public void requestPosterAd(String channel, String cid, OnAdRefreshListener listener) {
            SLog.i(TAG, "poster " + channel + "/" + cid + ": no ad");
            listener.onAdResponse(this);
        }

        @Override
        public ITadOrder getAdOrder() {
            return null;
        }

        @Override
        public ITadOrder getStreamAd(int position, int boxType) {
            return null;
        }

        @Override
        public ITadOrder getFocusAd(int position, int index, int boxType) {
            return null;
        }

        @Override
        public ITadOrder getOrder(String oid) {
            return null;
        }

        @Override
        public float getImpressionRatio() {
            return 0;
        }

        @Override
        public int getImpressionUnit() {
            return 0;
        }

        @Override
        public int getImpressionCount() {
            return 0;
        }

        @Override
        public void onPageShown() {
        }

        @Override
        public void onExposure() {
        }

        @Override
        public void doChannelPv() {
        }

        @Override
        public void updateChannelAd(List<String> channels) {
        }

        @Override
        public void getChannelAd(IChannelAdLoader loader) {
        }

        @Override
        public void doClickPing(String oid) {
        }

        @Override
        public void doMindPing(String oid, String actionId) {
        }

        @Override
        public void doChannelExposure(ITadOrder order) {
        }

        @Override
        public void updateActivity(Activity activity) {
        }

        @Override
        public void stopADService() {
        }

        @Override
        public void setAssetsPath(String path) {
        }

        @Override
        public void setInterceptList(List<String> list, boolean intercept) {
        }

        @Override
        public void setOpenLandingPageWay(int way) {
        }

        @Override
        public void setUseMma(boolean useMma) {
        }

        @Override
        public void setShowAdLog(boolean show) {
        }

        @Override
        public void setAdServiceHandler(AdServiceHandler handler) {
        }

        @Override
        public void init() {
        }

        @Override
        public void setLandingPageBackgroundColor(int color) {
        }
    }
}

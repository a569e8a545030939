/*
 * Stand-in for the ads SDK's services that the app provides to it (TADServiceProvider): the SDK
 * asks them for the MID, permissions, jumps and the landing page's parts.
 */
package com.tencent.tads.main;

import android.app.Activity;
import android.content.Context;

public interface AdServiceHandler {
    void requestPermission(Activity activity, String permission, AdServiceListener listener);

    boolean checkPermission(Context context, String permission);

    void showProgressBar(Activity activity, AdServiceListener listener);

    void hideProgressBar(Activity activity);

    void pauseActivity(Activity activity);

    void resumeActivity(Activity activity);

    void gotoGooglePlay(Activity activity, String apkPkgName);

    String getLoginStatus();

    void showLoginPanel(Activity activity, String curUser, String params);

    void registerLoginStatusListener(AdServiceListener listener);

    void unregisterLoginStatusListener(AdServiceListener listener);

    void shareToWXTimeLine(Activity activity, String title, String desc, String pageUrl, String picUrl,
            AdServiceListener listener);

    void shareToWXFriend(Activity activity, String title, String desc, String pageUrl, String picUrl,
            AdServiceListener listener);

    void showSharePanel(Activity activity, String title, String subTitle, String summary, String shareUrl,
            boolean shareSubUrl, AdServiceListener listener);

    void scanQRCode(Activity activity, AdServiceListener listener);

    String fetchMid(Context context);

    void onTadStatusUpdate(String status);

    boolean handleIntentUri(Context context, String uri);

    ICommonLPTitleBar customTitleBar(Context context);

    LoadingService generateAdLoadingService();

    String createUriFromVid(String vid);

    /** A loading view that the app may give to the landing page. */
    interface LoadingService {
    }
}

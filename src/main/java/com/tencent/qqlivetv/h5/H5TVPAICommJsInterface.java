/*
 * Declares the JSON-in, JSON-out TV API. Every method takes one String and returns one String, so
 * the browser forwards each call unchanged to IH5TVAPIService. H5Utils.getJsApiInfo lists this
 * interface's method names by reflection. Adding or renaming a method here therefore changes the
 * sorted "apis" list that the page receives.
 */
package com.tencent.qqlivetv.h5;

/**
 * The TV JS API (object "TVAPI"): each call takes its arguments as one JSON string and answers
 * with H5Utils.getJSAPIReturnMsg's JSON.
 */
public interface H5TVPAICommJsInterface {
    String delAllIotBind(String arg);

    String getAppInfo(String arg);

    String getDeviceInfo(String arg);

    String getInfo(String arg);

    String getIotBindList(String arg);

    String getJsApiInfo(String arg);

    String getQUA(String arg);

    String getTvskey(String arg);

    String getUserInfo(String arg);

    String getWebkeyFlag(String arg);

    String h5PageReport(String arg);

    String jumpAppPage(String arg);

    String log(String arg);

    String logout(String arg);

    String notifySyncFollowList(String arg);

    String onPay(String arg);

    String onlogin(String arg);

    String open(String arg);

    String play(String arg);

    String setInfo(String arg);

    String startBind(String arg);

    String startDetail(String arg);

    String startLiveDetail(String arg);

    String startPay(String arg);

    String startPlayer(String arg);

    String startSportsMatchActivity(String arg);

    String tryPlay(String arg);

    String uploadLog(String arg);

    String writePayInfo(String arg);
}

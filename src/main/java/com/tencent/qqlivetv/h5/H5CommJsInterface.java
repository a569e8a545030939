/*
 * Declares the plain-argument JS API that the browser's OpenTV object exposes. The browser
 * implements each method by forwarding it to IH5Service, so a method added here needs a
 * counterpart there. It also needs @JavascriptInterface in the implementing class, since WebView
 * exposes only methods that carry that annotation. String and int results go straight back to the
 * page, and void methods give it nothing.
 */
package com.tencent.qqlivetv.h5;

/**
 * The common JS API (object "OpenTV") that an H5 page calls with plain arguments: account, pay,
 * play and jump calls that the app answers.
 */
public interface H5CommJsInterface {
    String getUserInfo();

    void logout();

    void startPlayer(String vid, String vname);

    void startDetail(String columnId);

    void startLiveDetail(String pid);

    void startSportsMatchActivity(String competitionID, String matchID, String cateID, String vID);

    void startBind(int type);

    void startPay(int bidType);

    String uploadLog(String tag, String content);

    /**
     * An overload of Play(String); the browser maps this no-argument form to the service's
     * PlayWithoutTips.
     */
    void Play();

    void Play(String tips);

    void Try();

    String getAppInfo();

    String getQUA();

    String getDeviceInfo(String url, String infoHash);

    void onPay(String openId, int month, int vipbid);

    void onlogin(String nick, String face, String openid, String token, int show_type, String thd_account_id,
            String thd_account_name);

    String getTvskey(String key);

    String getCommonCookie();

    void log(String debugInfo);

    /**
     * The browser answers 0 when the service is unbound or fails, as it does for writePayInfo.
     */
    int getWebkeyFlag();

    void h5PageReport(String eventId, String params);

    void open(String path);

    String getInfo(String optype);

    void jumpAppPage(int type, String param);

    void setInfo(String optype, String info, String extend);

    void notifySyncFollowList();

    int writePayInfo(String openId, int month, String vipbids);
}

/*
 * Stand-in for the media player SDK's user info (outside code): the login the project hands the
 * player (cookie or open API) and whether the user is a VIP.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {
    private String mLoginCookie = "";
    private String mOpenId = "";
    private String mAccessToken = "";
    private String mOauthConsumeKey = "";
    private String mPf = "";
    private boolean mVip;

    public TVK_UserInfo() {
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public void setLoginCookie(String cookie) {
        mLoginCookie = cookie;
    }

    public void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf) {
        mOpenId = openId;
        mAccessToken = accessToken;
        mOauthConsumeKey = oauthConsumeKey;
        mPf = pf;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public boolean isVip() {
        return mVip;
    }

    public void setVip(boolean vip) {
        mVip = vip;
    }
}

/*
 * Base for the VIP HTTP requests. It snapshots the access token, open id, GUID and QUA string at
 * construction. It builds the request URL from mVipDataType, which each subclass sets in its own
 * constructor after super() returns. makeRequestUrl picks a base URL and parameters per type, then
 * appends the shared appid and openid.
 */
package com.tencent.qqlivetv.model.vip.http;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.api.CoreUrls;
import com.tencent.qqlivetv.model.JsonRequestHandler;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class VipBaseRequest<T> extends JsonRequestHandler<T> {
    public static final String TAG = VipBaseRequest.class.getSimpleName();
    // vip数据类型 0:vip基础信息类型 2:成长体系信息类型 3:Vip图标类型
    protected int mVipDataType = -1;
    private String mAccessToken = "";
    private String mAppId = "";
    private String mOpenId = "";
    private String mGuid = "";
    private String mQua = "";

    public VipBaseRequest() {
        super();
        // Credentials are read once here, so a request keeps the values current at construction
        // even if the account changes before it is sent.
        mAccessToken = AccountProxy.getAccessToken();
        mAppId = "YOUR_APP_ID";
        mOpenId = AccountProxy.getOpenID();
        mGuid = Cocos2dxHelper.getGUID();
        mQua = Cocos2dxHelper.getTvAppQUA(true);
    }

    @Override
    protected String makeRequestUrl() {
        StringBuilder url = new StringBuilder();
        switch (mVipDataType) {
            case 0:
                url.append(CoreUrls.VIP_INFO_URL);
                url.append("&accesstoken=").append(mAccessToken);
                break;
            case 1:
                url.append(CoreUrls.VIP_GROW_INFO_URL);
                url.append("&accesstoken=").append(mAccessToken);
                break;
            case 2:
                url.append(CoreUrls.VIP_GROWTH_SYSTEM_URL);
                // Only type 2 sends guid and Q-UA. Types 2 and 3 name the token access_token,
                // while types 0 and 1 name it accesstoken.
                url.append("&guid=").append(mGuid).append("&Q-UA=").append(mQua);
                url.append("&access_token=").append(mAccessToken);
                break;
            case 3:
                url.append(CoreUrls.VIP_ICON_URL);
                url.append("&access_token=").append(mAccessToken);
                break;
            default:
                break;
        }

        // Example: type 3 gives VIP_ICON_URL + "&access_token=" + token + "&appid=" + app id +
        // "&openid=" + open id. An unknown type leaves the builder empty, so this suffix is
        // skipped and the empty string is returned.
        if (!TextUtils.isEmpty(url.toString())) {
            url.append("&appid=").append(mAppId).append("&openid=").append(mOpenId);
        }
        TVCommonLog.d(TAG, "VipBaseRequest makeRequestUrl type=" + mVipDataType);
        return url.toString();
    }
}

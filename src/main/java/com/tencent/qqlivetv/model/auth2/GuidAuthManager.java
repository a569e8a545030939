package com.tencent.qqlivetv.model.auth2;

import android.content.Context;
import android.text.TextUtils;

import com.LanmeVan.LanmeVan;
import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The "snm" licence lets in a device that holds its GUID and GUID token, and then fetches the
 * device's skey with them (LanmeVan). Without them it tries once more after 30 s, then shows the
 * error.
 */
public class GuidAuthManager extends AuthManager {

    public GuidAuthManager(Context context, String reportTag) {
        super(context, reportTag);
    }

    @Override
    protected void startLogin() {
        this.retryCount++;
        boolean hasGuid = !TextUtils.isEmpty(Cocos2dxHelper.getGUID()) && !TextUtils.isEmpty(Cocos2dxHelper.getGUIDToken());
        this.resultCode = hasGuid ? "1" : "0";
        TVCommonLog.i("GuidAuthManager", "login mResultCode: " + this.resultCode);
        if (hasGuid) {
            LanmeVan.getSKey(this.context, this.reportTag);
        } else if (this.retryCount >= 2) {
            this.handler.post(this.authErrorRunnable);
        } else {
            this.handler.postDelayed(this.startLoginRunnable, 30000);
        }
        reportAuthStatus(this.resultCode, "snm");
    }

    @Override
    protected String getFailTitle() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_title"));
    }

    @Override
    protected String getFailMessage() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_msg_guid"),
                new Object[]{this.resultCode, Cocos2dxHelper.getAppVersion(), getMacAddress()});
    }
}

/*
 * Receives the license account reply. On success it stores the account name and the current
 * license tag with Cocos2dxHelper, then notifies AccountProxy. On failure it logs the error
 * details, using 0 and an empty URL when none are given.
 */
package com.tencent.qqlivetv.model.license;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.account.AccountProxy;

import org.cocos2dx.lib.Cocos2dxHelper;

class LicenseAccountHandler extends  AppResponseHandler {
    
    final LicenseAccountManager manager;
    
    LicenseAccountHandler(LicenseAccountManager manager){
        this.manager = manager;
    }
    
    @Override
    public void onSuccess(Object datas, boolean fromcache) {
        applyData((LicenseAccountData)datas, fromcache);
    }

    @Override
    public void onFailure(RespErrorData errData) {
        int errorCode = 0;
        String requestUrl = "";
        int bizCode = 0;
        if (errData != null) {
            errorCode = errData.errCode;
            requestUrl = errData.reqUrl;
            bizCode = errData.bizCode;
        }

        TVCommonLog.e("LicenseAccountManager", "onFailure: errorCode" + errorCode + " requestUrl: " + requestUrl+ " bizCode: " + bizCode);
    }
    
    /**
     * An empty account name, which the parser yields for a missing field, is still stored.
     */
    public void applyData(LicenseAccountData data, boolean fromcache) {
        if (data == null) {
            TVCommonLog.e("LicenseAccountManager", "data == null");
            return;
        }

        Cocos2dxHelper.setStringForKey("license_account", data.accountName);
        Cocos2dxHelper.setStringForKey("license_tag", Cocos2dxHelper.getLicenseTag());
        // The notification comes after both writes, so when it runs the store already holds the
        // new account and tag.
        AccountProxy.notifyLicenseAccountUpdate();
    }

}

/*
 * An AuthManager whose login sends no request. startLogin only logs the licence tag and reports
 * whatever resultCode the base class holds, keyed by that tag. Its failure title comes from a
 * string resource looked up by name at run time, and its failure message is empty.
 */
package com.tencent.qqlivetv.model.auth2;

import android.content.Context;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * For a licence that asks no device login, or with the auth switch off: the device is let in and
 * its status reported.
 */
public class DefaultAuthManager extends AuthManager {

    public DefaultAuthManager(Context context, String reportTag) {
        super(context, reportTag);
    }

    @Override
    protected void startLogin() {
        TVCommonLog.i("DefaultAuthManager", "no device login for license: " + Cocos2dxHelper.getLicenseTag());
        reportAuthStatus(this.resultCode, Cocos2dxHelper.getLicenseTag());
    }

    @Override
    protected String getFailTitle() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_title"));
    }

    @Override
    protected String getFailMessage() {
        return "";
    }
}

/*
 * Runs the licence check through AppEngine and keeps its state in base-class fields. retryCount
 * counts attempts, and resultCode is filled either from the parsed response or from the request's
 * error code. The handler schedules either the retry or the error. Every attempt ends in
 * loginResult, which reports resultCode under the tag "snm" whatever the outcome.
 */
package com.tencent.qqlivetv.model.auth2;

import android.content.Context;

import com.LanmeVan.LanmeVan;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.license.LicenseAccountRequest;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "snm" licence asks the licence server whether it licenses this device (the request carries
 * its GUID); the server's result.ret is the result code. A licensed device then fetches its skey
 * with its GUID and GUID token (LanmeVan). A refused one is asked for again after 30 s, then the
 * error shows.
 */
public class GuidAuthManager extends AuthManager {

    public GuidAuthManager(Context context, String reportTag) {
        super(context, reportTag);
    }

    /**
     * Runs on the main thread (posted to the handler), as AppEngine wants; so do the answers.
     */
    @Override
    protected void startLogin() {
        // Counted before sending, so loginResult sees this attempt in retryCount; resultCode is
        // cleared so that a code from an earlier attempt cannot carry into this one.
        this.retryCount++;
        this.resultCode = null;
        LicenseAccountRequest request = new LicenseAccountRequest() {
            @Override
            public Object parse(String responseString) throws JSONException {
                // result.ret is read before the normal parse; a body without result or ret throws
                // JSONException here, and resultCode stays null.
                resultCode = String.valueOf(new JSONObject(responseString).getJSONObject("result").getInt("ret"));
                return super.parse(responseString);
            }
        };
        request.setRequestMode(3);
        GlobalManager.getInstance().getAppEngine().get(request, new AppResponseHandler() {
            @Override
            public void onSuccess(Object data, boolean isFromCache) {
                loginResult(true);
            }

            @Override
            public void onFailure(RespErrorData errorData) {
                // No answer from the licence server: the code is the request's error
                if (resultCode == null) {
                    resultCode = String.valueOf(errorData.errCode);
                }
                loginResult(false);
            }
        });
    }

    private void loginResult(boolean licensed) {
        TVCommonLog.i("GuidAuthManager", "login mResultCode: " + this.resultCode);
        if (licensed) {
            // A licensed device goes on to fetch its skey; nothing is scheduled, and the count is
            // not reset.
            LanmeVan.getSKey(this.context, this.reportTag);
        } else if (this.retryCount >= 2) {
            this.handler.post(this.authErrorRunnable);
        } else {
            this.handler.postDelayed(this.startLoginRunnable, 30000);
        }
        // Reported after the scheduling, for both outcomes and on every attempt.
        reportAuthStatus(this.resultCode, "snm");
    }

    @Override
    protected String getFailTitle() {
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_title"));
    }

    @Override
    protected String getFailMessage() {
        // resultCode, the app version and the MAC address fill the format arguments of
        // auth_fail_msg_snm, in that order.
        return this.context.getString(Cocos2dxHelper.getStringResIDByName(this.context, "auth_fail_msg_snm"),
                new Object[]{this.resultCode, Cocos2dxHelper.getAppVersion(), getMacAddress()});
    }
}

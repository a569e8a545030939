/*
 * Adapts the engine's callbacks for the VIP info request to an IVipResponseCallback, which may be
 * null. Success forwards the list. Failure first notifies the callback, passing even a null error.
 * Then, only for a non-null error, it builds CGI error data and reports it through StatUtil under
 * the name GetVipInfo.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.jce.Database.VipInfo;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;

public class VipInfoResponse extends AppResponseHandler<ArrayList<VipInfo>> {
    public static final String TAG = VipInfoResponse.class.getSimpleName();
    private IVipResponseCallback<ArrayList<VipInfo>> mCallback;

    public VipInfoResponse(IVipResponseCallback<ArrayList<VipInfo>> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onSuccess(final ArrayList<VipInfo> result, boolean fromCache) {
        if (mCallback != null) {
            // fromCache is dropped, so the callback cannot tell cached results from fresh ones.
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(final RespErrorData error) {
        if (mCallback != null) {
            mCallback.onFailure(error);
        }
        if (error != null) {
            ErrorData errorData = CgiErrorUtil.getCgiErrorData(2060,
                    error.errCode, error.bizCode, error.errMsg);
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4,
                    "GetVipInfo", errorData.model, errorData.what, error.errMsg);

        }
    }
}

/*
 * Adapts the app's response handler to an IVipResponseCallback for the VIP show list. Successes
 * are passed on to the callback. Failures are passed on and also reported to statistics.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.lanvenex.video.QQLiveApplication;
import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.jce.Database.VipShowData;
import com.tencent.qqlivetv.model.stat.CgiErrorUtil;
import com.tencent.qqlivetv.model.stat.ErrorData;
import com.tencent.qqlivetv.model.stat.StatUtil;

import java.util.ArrayList;

public class VipShowResponse extends AppResponseHandler<ArrayList<VipShowData>> {
    public static final String TAG = VipShowResponse.class.getSimpleName();

    /**
     * May be null; both paths check it before use.
     */
    private IVipResponseCallback<ArrayList<VipShowData>> mCallback;

    public VipShowResponse(IVipResponseCallback<ArrayList<VipShowData>> callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        if (mCallback != null) {
            mCallback.onFailure(respErrorData);
        }

        // The callback is told first. Reporting then needs a non-null error, because its codes and
        // message feed CgiErrorUtil and the "GetVipShop" event.
        if (respErrorData != null) {
            ErrorData errData = CgiErrorUtil.getCgiErrorData(2070, respErrorData.errCode, respErrorData.bizCode, respErrorData.errMsg);
            StatUtil.reportEagleEye(QQLiveApplication.getAppContext(), 4, "GetVipShop", errData.model, errData.what, respErrorData.errMsg);
        }
    }

    @Override
    public void onSuccess(ArrayList<VipShowData> result, boolean fromCache) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }
}

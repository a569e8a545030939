/*
 * Adapts AppResponseHandler to IVipResponseCallback: on success it drops the fromCache flag and
 * forwards the VipGrowthSystem, and on failure it forwards the error data.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;

/**
 * Passes the VIP grow result, or its error, on to the callback.
 */
public class VipGrowResponse extends AppResponseHandler<VipGrowthSystem> {
    public static final String TAG = VipGrowResponse.class.getSimpleName();

    private IVipResponseCallback<VipGrowthSystem> mCallback;

    public VipGrowResponse(IVipResponseCallback<VipGrowthSystem> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(VipGrowthSystem result, boolean fromCache) {
        // With a null callback, both outcomes are silently dropped.
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(RespErrorData respErrorData) {
        if (mCallback != null) {
            mCallback.onFailure(respErrorData);
        }
    }
}

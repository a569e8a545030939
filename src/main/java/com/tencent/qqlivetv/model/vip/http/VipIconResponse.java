/*
 * Adapts AppResponseHandler to IVipResponseCallback for a list of VipIconData; results are
 * forwarded the same way whether or not they came from cache, because fromCache is not passed on.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.tencent.qqlive.core.AppResponseHandler;
import com.tencent.qqlive.core.RespErrorData;
import com.tencent.qqlivetv.model.jce.Database.VipIconData;

import java.util.ArrayList;

/**
 * Passes the VIP icon result, or its error, on to the callback.
 */
public class VipIconResponse extends AppResponseHandler<ArrayList<VipIconData>> {
    /**
     * Holds the simple class name, "VipIconResponse".
     */
    public static final String TAG = VipIconResponse.class.getSimpleName();

    private IVipResponseCallback<ArrayList<VipIconData>> mCallback;

    public VipIconResponse(IVipResponseCallback<ArrayList<VipIconData>> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(ArrayList<VipIconData> result, boolean fromCache) {
        // With no callback, both success and failure are dropped quietly.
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

/*
 * Generic callback typed by the result, with one method for success and one for failure.
 */
package com.tencent.qqlivetv.model.vip.http;

import com.tencent.qqlive.core.RespErrorData;

/**
 * Receives the parsed result of a VIP request, or its error.
 */
public interface IVipResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(RespErrorData errorData);
}

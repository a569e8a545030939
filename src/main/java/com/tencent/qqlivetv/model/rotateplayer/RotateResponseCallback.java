package com.tencent.qqlivetv.model.rotateplayer;

/**
 * Receives the outcome of a request, either as parsed data or as an error.
 */
abstract public class RotateResponseCallback<T> {
    /**
     * Called when the request fails.
     *
     * @param error details of the failure, may be null
     */
    public abstract void onError(RequestError error);

    /**
     * Called with the parsed response.
     *
     * @param data the parsed data, may be null
     */
    public abstract void onSuccess(T data);
}

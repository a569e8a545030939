package com.tencent.qqlive.core;

/**
 * Receives what AppEngine.get brings back: the parsed result, with whether it came from the cache,
 * or the error on failure. Both are called on the main thread.
 */
public abstract class AppResponseHandler<T> {

	public abstract void onSuccess(T data, boolean isFromCache);

	public abstract void onFailure(RespErrorData errorData);
}

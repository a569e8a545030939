/*
 * Describes one request. buildUrl gives the POST target, and parseResult turns the response body
 * into the callback's result.
 */
package com.tencent.qqlivetv.model.rotateplayer;

public abstract class RequestBase<T> {
    protected int type = 0;
    protected String cacheKey = "";
    protected int priority = 0;

    protected abstract String buildUrl();

    public abstract T parseResult(String str);
}

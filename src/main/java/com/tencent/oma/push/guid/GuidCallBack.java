/*
 * onSuccess carries the guid, onError a code and message.
 */
package com.tencent.oma.push.guid;

/**
 * The result of an asynchronous guid request.
 */
public interface GuidCallBack {

    void onSuccess(String guid);

    void onError(int code, String msg);
}

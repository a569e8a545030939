/*
 * Like GuidCallBack, but success carries no value.
 */
package com.tencent.oma.push.guid;

/**
 * The result of an asynchronous guid report.
 */
public interface GuidReportCallBack {

    void onSuccess();

    void onError(int code, String msg);
}

/*
 * Both callbacks run on the pool's worker thread; infos always holds "poolType", and "statusCode"
 * once a status line was read.
 */
package com.lanvenex.utils.http;

import org.apache.http.HttpResponse;

import java.util.HashMap;

/**
 * Told by HttpThreadPool how a task's request went: the response, to be read while this call
 * runs, or the error. callBackType is the one the task was created with.
 */
public interface HttpTaskListener {

    /**
     * errorCode is the HTTP status, or -1 when the request threw.
     */
    void onDealHttpError(int callBackType, HashMap<String, Integer> resposneInfos, int errorCode,
            String errDes, HttpTask task);

    void onReceiveResponseData(int callBackType, HashMap<String, Integer> resposneInfos,
            HttpResponse response, HttpTask task);
}

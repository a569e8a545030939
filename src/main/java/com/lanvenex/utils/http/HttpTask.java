/*
 * Holds one request's fixed parts, set once in the constructor, and its mutable scheduling state:
 * the serial id keys the task in HttpThreadPool's map, and the volatile flags are written by the
 * pool's cancel and stop paths on one thread and read on the worker thread.
 */
package com.lanvenex.utils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request for HttpThreadPool: its URL, method, body and headers, the pool type (its
 * priority), and the flags that stop it while it runs.
 */
public class HttpTask {

    public final String url;
    public final boolean isPost;
    public final int callBackType;
    public final byte[] postData;
    public final HttpTaskListener listener;
    /**
     * Insertion order is kept, so headers go out in the order they were added; a second addHeader
     * with the same name replaces the earlier value.
     */
    final Map<String, String> headers = new LinkedHashMap<String, String>();
    public volatile boolean bNeedStop = false;
    /**
     * Set together with bNeedStop by cancelHttpTask, so a pause can be told apart from a cancel.
     */
    public volatile boolean bNeedStopCauseByPause = false;
    public volatile boolean bHasReceiveData = false;
    private int mPriority;
    /**
     * Must be set before addHttpTask: the pool keys its map by it, so two tasks with the same id
     * overwrite each other there.
     */
    private int mSerialId;
    private int mDataRangeIndex;

    public HttpTask(String url, boolean isPost, int callBackType, byte[] postData, HttpTaskListener listener) {
        this.url = url;
        this.isPost = isPost;
        this.callBackType = callBackType;
        this.postData = postData;
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getmSerialId() {
        return mSerialId;
    }

    public void setmSerialId(int serialId) {
        mSerialId = serialId;
    }

    /** The offset of the first byte asked for (a Range request), 0 for the whole body. */
    public int getDataRangeIndex() {
        return mDataRangeIndex;
    }

    public void setDataRangeIndex(int index) {
        mDataRangeIndex = index;
    }
}

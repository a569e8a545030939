/*
 * Runs HTTP requests for one pool type on a fixed-size ThreadPoolExecutor, created lazily by start
 * or by the first addHttpTask. Each task sits in mTasks under its serial id from submission until
 * its runnable ends, and that map is what cancelHttpTask, stop and resetThreadPoolSize work on.
 * Cancelling raises the task's flags; a task still queued is then skipped when its runnable
 * starts. execute builds a GET or POST, sends it with a new DefaultHttpClient and reports 200 or
 * 206 as data and everything else as an error. Map and executor changes all happen under the
 * pool's monitor.
 */
package com.lanvenex.utils.http;

import android.content.Context;

import com.lanvenex.utils.log.TVCommonLog;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs HttpTasks of one pool type on a fixed number of threads and hands each response or error
 * to the task's listener.
 */
public class HttpThreadPool {

    private static final String TAG = "HttpThreadPool";

    /**
     * Copied into every callback's infos under "poolType", which lets a listener shared by several
     * pools tell them apart.
     */
    private final int mPoolType;
    private int mThreadNum;
    private ThreadPoolExecutor mExecutor;
    /**
     * Guarded by this; entries leave through the task's own runnable, through cancelHttpTask, or
     * all at once through stop.
     */
    private final Map<Integer, HttpTask> mTasks = new HashMap<Integer, HttpTask>();

    public HttpThreadPool(Context context, int threadNum, int poolType) {
        mThreadNum = threadNum;
        mPoolType = poolType;
    }

    public synchronized void start() {
        if (mExecutor == null) {
            // Core and maximum are both mThreadNum and the queue is unbounded, so extra tasks wait
            // instead of being rejected, and the 30-second keep-alive never applies because no
            // thread exceeds the core size.
            mExecutor = new ThreadPoolExecutor(mThreadNum, mThreadNum, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
    }

    /** Stops the running tasks and drops the waiting ones. */
    public synchronized void stop() {
        // shutdownNow discards queued runnables, so their listeners are never called; only tasks
        // already running can still report.
        for (HttpTask task : mTasks.values()) {
            task.bNeedStop = true;
        }
        mTasks.clear();
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public synchronized void addHttpTask(final HttpTask task) {
        // Calling start here recreates the executor after stop has set it to null.
        start();
        // A second task with the same serial id replaces the first in the map, so cancelHttpTask
        // would reach only the newer one.
        mTasks.put(task.getmSerialId(), task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A task cancelled while still queued is skipped here and its listener gets no
                // callback.
                if (!task.bNeedStop) {
                    execute(task);
                }
                // Runs on a worker thread, so it takes the pool's lock again; if cancelHttpTask
                // already took the entry, this remove does nothing.
                synchronized (HttpThreadPool.this) {
                    mTasks.remove(task.getmSerialId());
                }
            }
        });
    }

    /**
     * Stops the task with this serial id; pause tells the task that a pause, not a cancel, stopped
     * it. Returns 0, or -1 when no such task waits or runs.
     */
    public synchronized int cancelHttpTask(int serialId, boolean pause) {
        // Removing the entry makes a second cancel for the same id return -1. execute does not
        // read the flags, so a request already under way still reports to its listener.
        HttpTask task = mTasks.remove(serialId);
        if (task == null) {
            return -1;
        }
        task.bNeedStopCauseByPause = pause;
        task.bNeedStop = true;
        return 0;
    }

    /** Sets the number of threads; returns the URLs of the tasks still waiting or running. */
    public synchronized ArrayList<String> resetThreadPoolSize(int threadNum) {
        mThreadNum = threadNum;
        if (mExecutor != null) {
            // The order keeps core at or below maximum at each step, as ThreadPoolExecutor
            // requires: growing 2 to 4 raises the maximum first, shrinking 4 to 2 lowers the core
            // first; setting the maximum below the core would throw IllegalArgumentException.
            if (threadNum > mExecutor.getMaximumPoolSize()) {
                mExecutor.setMaximumPoolSize(threadNum);
                mExecutor.setCorePoolSize(threadNum);
            } else {
                mExecutor.setCorePoolSize(threadNum);
                mExecutor.setMaximumPoolSize(threadNum);
            }
        }
        // The URLs are copied under the lock, in HashMap order rather than submission order.
        ArrayList<String> urls = new ArrayList<String>();
        for (HttpTask task : mTasks.values()) {
            urls.add(task.url);
        }
        return urls;
    }

    private void execute(HttpTask task) {
        HashMap<String, Integer> infos = new HashMap<String, Integer>();
        infos.put("poolType", mPoolType);
        HttpRequestBase request;
        if (task.isPost) {
            HttpPost post = new HttpPost(task.url);
            // A POST with null postData goes out with no body.
            if (task.postData != null) {
                post.setEntity(new ByteArrayEntity(task.postData));
            }
            request = post;
        } else {
            request = new HttpGet(task.url);
        }
        for (Map.Entry<String, String> h : task.headers.entrySet()) {
            request.addHeader(h.getKey(), h.getValue());
        }
        HttpClient client = new DefaultHttpClient();
        try {
            // An exception from connecting, reading or a listener callback lands in the catch, so
            // a listener that throws inside onReceiveResponseData is then called again through
            // onDealHttpError with -1.
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            infos.put("statusCode", status);
            // 206 Partial Content is what a Range request returns, so it counts as success
            // alongside 200.
            if (status == 200 || status == 206) {
                // The listener must read the body inside this call: consumeQuietly and the
                // shutdown in finally release the connection right after it returns.
                task.listener.onReceiveResponseData(task.callBackType, infos, response, task);
            } else {
                task.listener.onDealHttpError(task.callBackType, infos, status,
                        response.getStatusLine().getReasonPhrase(), task);
            }
            EntityUtils.consumeQuietly(response.getEntity());
        } catch (Exception e) {
            TVCommonLog.e(TAG, "request " + task.url + " failed: " + e);
            task.listener.onDealHttpError(task.callBackType, infos, -1, e.toString(), task);
        } finally {
            // Each request gets its own client, so shutting down its connection manager frees the
            // socket whatever the outcome.
            client.getConnectionManager().shutdown();
        }
    }
}

/*
 * Sends one command to a server as an HTTP POST and reports a single integer result code, plus the
 * decoded reply on success, to a listener. The caller configures the task through its setters (at
 * least the command request, and usually the listener) and then runs it on a worker thread. run
 * serializes the command with ProtocolPackage, posts it through the shared HttpClient, reads the
 * whole body into a growable buffer, unpacks the response command and decodes its body against the
 * original request. Every exit path, including failures and cancellation, ends in exactly one
 * onFinish call. cancelTask may be called from another thread to abort the POST in flight.
 */
package com.tencent.qqlive.projection.http;

import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.ResponseCommand;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.TVInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class PostNetWorkTask
implements Runnable {
    private String appId;
    /**
     * Starting capacity for the response buffer when the server sends no usable Content-Length.
     */
    private int DEFAULT_BUFFER_SIZE = 2048;
    private byte[] bytes;
    /**
     * A value of -1 means run derives the command id from mCmdRequest through
     * ProtocolPackage.getCmdId; setCmdId overrides that.
     */
    private int mCmdId = -1;
    private JceStruct mCmdRequest;
    private HttpClient mHttpClient;
    private HashMap<String, String> mHttpHeaders;
    private HttpPost mHttpPost;
    private IPostWorkListener mIPostWorkListener;
    private boolean mIsCanceled;
    private String mPostUrl;
    private int mTaskId;
    /**
     * Used as both the connect and the socket timeout, in milliseconds, as HttpClient reads these
     * parameters.
     */
    protected int netWorkRequestTime;
    private PhoneQUA qua;
    private ArrayList<PhoneLoginToken> tokenList;
    private TVInfo tvInfo;

    /**
     * The timeouts are written into the params of the HttpClient passed in, so they change that
     * client for every task that shares it, not just this one.
     */
    public PostNetWorkTask(String mPostUrl, HttpClient mHttpClient, int mTaskId, int netWorkRequestTime) {
        this.mTaskId = mTaskId;
        this.mHttpClient = mHttpClient;
        this.mIsCanceled = false;
        this.netWorkRequestTime = netWorkRequestTime;
        this.mPostUrl = mPostUrl;
        this.mHttpClient.getParams().setParameter("http.connection.timeout", this.netWorkRequestTime);
        this.mHttpClient.getParams().setParameter("http.socket.timeout", this.netWorkRequestTime);
    }

    /**
     * addHeader appends rather than replaces, so a caller header with the same name as a default
     * one is sent alongside it, not instead of it.
     */
    private void addHttpHeader(HttpPost post, HashMap<String, String> map) {
        if (post != null && map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                post.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    /**
     * Clearing the listener before aborting means run's later onFinish call, whatever its code,
     * reaches no one. The abort makes a blocking execute or read in run fail with an exception,
     * which then lands in one of its catch blocks.
     */
    public void cancelTask() {
        this.mIsCanceled = true;
        this.mIPostWorkListener = null;
        if (this.mHttpPost != null) {
            this.mHttpPost.abort();
            this.mHttpPost = null;
        }
    }

    public int getTaskId() {
        return this.mTaskId;
    }

    /**
     * Result codes seen here are 0 for success, the HTTP status for a non-200 reply, the server's
     * head.errCode, or the negative local codes set in run. The listener also receives the
     * original request so it can match the reply to it.
     */
    protected void onFinish(int n, Exception exception, ResponseHead responseHead, JceStruct jceStruct) {
        if (exception != null) {
            ProjectionLog.e("Projection", exception.toString());
        }
        if (this.mIPostWorkListener != null) {
            this.mIPostWorkListener.onNetWorkFinish(this, this.mTaskId, n, this.mCmdRequest, responseHead, jceStruct);
        }
    }

    @Override
    public void run() {
        // Missing configuration is reported as -802, 50 ms after run starts.
        if (this.mHttpClient == null || this.mPostUrl == null || this.mCmdRequest == null) {
            SystemClock.sleep(50L);
            this.onFinish(-802, null, null, null);
            return;
        }
        if (this.mCmdId == -1) {
            this.mCmdId = ProtocolPackage.getCmdId(this.mCmdRequest);
            if (this.mCmdId == -1) {
                this.onFinish(-864, null, null, null);
            }
        }
        // The cancel flag is checked only here, before the POST is built; a cancel that arrives
        // later relies on the abort in cancelTask.
        if (this.mIsCanceled) {
            SystemClock.sleep(50L);
            this.onFinish(-801, null, null, null);
            return;
        }
        this.mHttpPost = new HttpPost(this.mPostUrl);
        this.mHttpPost.addHeader("Content-Type", "application/octet-stream");
        this.mHttpPost.addHeader("Connection", "Keep-Alive");
        this.mHttpPost.addHeader("Accept-Encoding", "identity");
        this.addHttpHeader(this.mHttpPost, this.mHttpHeaders);
        HttpEntity httpEntity = null;
        try {
            // Packs the command id, this task's id as a sequence value, the request and the
            // optional identity fields (app id, QUA, tokens, TV info) into the binary request
            // body.
            byte[] postData = ProtocolPackage.buildPostData(ProtocolPackage.packageRequest(this.mCmdId, this.getTaskId(), this.mCmdRequest, this.appId, this.qua, this.tokenList, this.tvInfo));
            if (this.bytes != null && this.bytes.length > 0) {
                this.mHttpPost.setEntity(new ByteArrayEntity(this.bytes));
            }
            if (postData == null) {
                this.onFinish(-863, null, null, null);
                return;
            }
            // This entity replaces any one set just above, so the packed request is what gets
            // sent.
            this.mHttpPost.setEntity(new ByteArrayEntity(postData));
            HttpResponse httpResponse = this.mHttpClient.execute(this.mHttpPost);
            if (httpResponse == null) {
                this.onFinish(-841, null, null, null);
                return;
            }
            // Any status other than 200 is passed on unchanged as the result code. The entity is
            // kept so the finally block can consume it.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                httpEntity = httpResponse.getEntity();
                this.onFinish(httpResponse.getStatusLine().getStatusCode(), null, null, null);
                return;
            }
            httpEntity = httpResponse.getEntity();
            if (httpEntity == null) {
                this.onFinish(-840, null, null, null);
                return;
            }
            long contentLength = httpEntity.getContentLength();
            long l = contentLength;
            // A negative length means the server did not declare one, as with chunked replies, so
            // the buffer starts at 2048 bytes.
            if (contentLength < 0L) {
                ProjectionLog.e("Projection", "ContentLength is error[" + contentLength + "],use default buffer size " + this.DEFAULT_BUFFER_SIZE);
                l = this.DEFAULT_BUFFER_SIZE;
            }
            // The cast assumes the declared length fits in an int.
            ByteArrayBuffer arrayBuffer = new ByteArrayBuffer((int) l);
            int total = 0;
            InputStream inputStream = httpEntity.getContent();
            byte[] readBuffer = new byte[2048];
            int n;
            // Example: with no declared length, l is 2048. A first read of 2048 bytes makes total
            // 2048, which is not greater than l, so the bytes are appended. A second read of 1000
            // makes total 3048, so a 3048-byte buffer is made, the 2048 bytes already read are
            // copied in, l becomes 3048, and the 1000 new bytes are appended after them.
            while ((n = inputStream.read(readBuffer)) != -1) {
                total += n;
                // response is larger than expected: move the data read so far into a bigger buffer
                if (total > l) {
                    ProjectionLog.e("Projection", "arrayBuffer[" + l + "] is too small,use the new one[" + total + "]");
                    ByteArrayBuffer tmpArrayBuffer = null;
                    if (arrayBuffer.length() > 0) {
                        tmpArrayBuffer = new ByteArrayBuffer(arrayBuffer.length());
                        tmpArrayBuffer.append(arrayBuffer.buffer(), 0, arrayBuffer.length());
                        ProjectionLog.e("Projection", "arrayBuffer length[" + arrayBuffer.length() + "] tmpArrayBuffer length[" + tmpArrayBuffer.length() + "]");
                    }
                    ByteArrayBuffer newArrayBuffer = new ByteArrayBuffer(total);
                    if (tmpArrayBuffer != null) {
                        ProjectionLog.e("Projection", "new arrayBuffer length[" + newArrayBuffer.length() + "]");
                        newArrayBuffer.append(tmpArrayBuffer.buffer(), 0, tmpArrayBuffer.length());
                        ProjectionLog.e("Projection", "copy after,new arrayBuffer length[" + newArrayBuffer.length() + "]");
                    }
                    l = total;
                    arrayBuffer = newArrayBuffer;
                }
                arrayBuffer.append(readBuffer, 0, n);
            }
            byte[] responseData = arrayBuffer.buffer();
            int[] errorCodes = new int[1];
            // Splits the raw reply into a head and a body. A null result means the reply could not
            // be unpacked.
            ResponseCommand responseCommand = ProtocolPackage.unpackageResponse(responseData);
            if (responseCommand == null) {
                int errorCode = errorCodes[0];
                int resultCode;
                if (errorCode > 0) {
                    resultCode = errorCode + 1000000;
                } else if (errorCode < 0) {
                    resultCode = errorCode - 1000000;
                } else {
                    resultCode = -861;
                }
                this.onFinish(resultCode, null, null, null);
                return;
            }
            // A reply without a head is given the same -840 code as a reply without an entity.
            ResponseHead responseHead = responseCommand.head;
            if (responseHead == null) {
                this.onFinish(-840, null, null, null);
                return;
            }
            // A non-zero errCode from the server is passed on directly as the result, so server
            // codes and local codes share one integer space.
            if (responseHead.errCode != 0) {
                this.onFinish(responseHead.errCode, null, null, null);
                return;
            }
            // A successful head with an empty body is still a failure (-872), since there is
            // nothing to decode.
            if (responseCommand.body == null || responseCommand.body.length == 0) {
                this.onFinish(-872, null, null, null);
                return;
            }
            // The original request is passed in so ProtocolPackage can pick the response struct
            // type that matches it.
            JceStruct jceStruct = ProtocolPackage.unpageageJceResponse(this.mCmdRequest, responseCommand.body, null);
            if (jceStruct == null) {
                this.onFinish(-862, null, null, null);
                return;
            }
            // This is the only path that reports 0 and passes a non-null head and reply struct.
            this.onFinish(0, null, responseCommand.head, jceStruct);
        }
        catch (MalformedURLException malformedURLException) {
            ProjectionLog.e("Projection", "MalformedURLException " + malformedURLException.getMessage());
            this.onFinish(-820, null, null, null);
        }
        catch (ClientProtocolException clientProtocolException) {
            ProjectionLog.e("Projection", "ClientProtocolException " + clientProtocolException.getMessage());
            this.onFinish(-821, null, null, null);
        }
        catch (ConnectTimeoutException connectTimeoutException) {
            ProjectionLog.e("Projection", "ConnectTimeoutException " + connectTimeoutException.getMessage());
            this.onFinish(-822, null, null, null);
        }
        catch (ConnectException connectException) {
            ProjectionLog.e("Projection", "ConnectException " + connectException.getMessage());
            this.onFinish(-824, null, null, null);
        }
        catch (SocketTimeoutException socketTimeoutException) {
            ProjectionLog.e("Projection", "SocketTimeoutException " + socketTimeoutException.getMessage());
            this.onFinish(-823, null, null, null);
        }
        catch (SocketException socketException) {
            ProjectionLog.e("Projection", "SocketException " + socketException.getMessage());
            this.onFinish(-825, null, null, null);
        }
        catch (IOException iOException) {
            ProjectionLog.e("Projection", "IOException " + iOException.getMessage());
            this.onFinish(-826, null, null, null);
        }
        catch (Exception exception) {
            ProjectionLog.e("Projection", "Exception " + exception.getMessage());
            this.onFinish(-827, exception, null, null);
        }
        catch (Throwable throwable) {
            ProjectionLog.e("Projection", "Throwable " + throwable.getMessage());
            this.onFinish(-827, new RuntimeException(throwable), null, null);
        }
        finally {
            if (httpEntity != null) {
                try {
                    httpEntity.consumeContent();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCmdId(int mCmdId) {
        this.mCmdId = mCmdId;
    }

    /**
     * Required: run fails with -802 without it, and it decides both the command id and how the
     * reply body is decoded.
     */
    public void setCmdRequest(JceStruct mCmdRequest) {
        this.mCmdRequest = mCmdRequest;
    }

    public void setHttpHeaders(HashMap<String, String> mHttpHeaders) {
        this.mHttpHeaders = mHttpHeaders;
    }

    /**
     * Without a listener the task still runs, but its results are only logged.
     */
    public void setIPostWorkListener(IPostWorkListener mIPostWorkListener) {
        this.mIPostWorkListener = mIPostWorkListener;
    }

    public void setQua(PhoneQUA qua) {
        this.qua = qua;
    }

    public void setTokenList(ArrayList<PhoneLoginToken> tokenList) {
        this.tokenList = tokenList;
    }

    public void setTvInfo(TVInfo tvInfo) {
        this.tvInfo = tvInfo;
    }

}

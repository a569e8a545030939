/*
 * Sends projection requests: each JCE request is wrapped in a PostNetWorkTask, recorded in a map
 * keyed by task id, and run on a fixed pool of 20 threads. When a task whose work listener is this
 * manager finishes, onNetWorkFinish removes its entry and passes the result to the protocol
 * listener stored with it. The app id, CGI host, long-poll host, extra info and a serialized
 * TVInfo are kept in the "projection" SharedPreferences. Each is read lazily on first use and
 * written on each setter. All but getCgiHost need ProjectManager.getContext() to be non-null.
 */
package com.tencent.qqlive.projection.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.projection.ProjectionLog;
import com.tencent.qqlive.projection.manage.ProjectManager;
import com.tencent.qqlive.projection.videoprojection.PhoneLoginToken;
import com.tencent.qqlive.projection.videoprojection.PhoneQUA;
import com.tencent.qqlive.projection.videoprojection.ResponseHead;
import com.tencent.qqlive.projection.videoprojection.TVInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostProtocolManager implements IPostWorkListener {
    private static final String CGI = "/airplay/videopro/pro_logic_cgi";
    private static final String LONGPOLL = "/airplay/longpoll/connect";
    private static PostProtocolManager _instance = null;
    static final int MAX_RUNNING_THREAD = 20;
    protected ExecutorService mExecutors;
    private ApiHttpClient mHttpClient;
    /**
     * Entries are added in sendRequest and removed by cancelRequest, by onNetWorkFinish, and by
     * LongPolltProtocolManager through getRequestMap.
     */
    private ConcurrentHashMap<Integer, PostProtocolRequestStruct> mRequetMap;
    /**
     * These four stay null until loaded; when a key is absent they remain null, and the next
     * getter call reads the preferences again.
     */
    private String appId = null;
    private String mCgiHost = null;
    private String mLongPollHost = null;
    private String mExtraInfo = null;
    public static final int DEFAULT_CONNECTTIME = 5 * 60 * 1000;
    private static final String TAG = "Projection";
    private TVInfo tvInfo;

    /**
     * Uses the tvInfo field directly, so a stored TVInfo reaches tasks only after getTvInfo or
     * setTvInfo has filled the field; each task gets the shared HTTP client and a new empty header
     * map.
     */
    private PostNetWorkTask createNetWorkTask(String url, int nConnectTime,
                                              int nSeq, JceStruct cmdRequest, PhoneQUA qua,
                                              ArrayList<PhoneLoginToken> listToken,
                                              IPostWorkListener listener) {
        PostNetWorkTask task = new PostNetWorkTask(url, mHttpClient.getHttpClient(),
                nSeq, nConnectTime);

        task.setCmdRequest(cmdRequest);
        task.setTvInfo(tvInfo);
        task.setQua(qua);
        task.setAppId(getAppId());
        task.setTokenList(listToken);
        task.setIPostWorkListener(listener);
        task.setHttpHeaders(new HashMap<String, String>());

        return task;
    }

    /**
     * Starts at 1, so the first id handed out is 2; past Integer.MAX_VALUE the increment wraps to
     * a negative value, which is reset to 1, so ids stay at 1 or above.
     */
    static int mRequestId = 1;

    public static int createRequestId() {
        synchronized (PostProtocolManager.class) {
            mRequestId++;
            if (mRequestId < 1)
                mRequestId = 1;
            return mRequestId;
        }
    }

    private PostProtocolManager() {
        mHttpClient = new ApiHttpClient();
        mExecutors = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);
        mRequetMap = new ConcurrentHashMap<Integer, PostProtocolRequestStruct>();
    }

    private TVInfo deSerialization(String str)
            throws IOException, ClassNotFoundException {
        final String base64 = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(
                base64.getBytes("ISO-8859-1"));

        ObjectInputStream ois = new ObjectInputStream(bais);
        TVInfo tVInfo = (TVInfo) ois.readObject();

        ois.close();
        bais.close();

        return tVInfo;
    }

    public static PostProtocolManager getInstance() {
        synchronized (PostProtocolManager.class) {
            if (_instance == null)
                _instance = new PostProtocolManager();
            return _instance;
        }
    }

    /**
     * On a missing or unreadable value tvInfo stays null, so getTvInfo tries again on its next
     * call.
     */
    private void read() {
        SharedPreferences sharedPreferences = ProjectManager.getContext()
                .getSharedPreferences("projection", Context.MODE_PRIVATE);

        String string = sharedPreferences.getString("tvInfo", null);
        if (string != null) {
            TVInfo tVInfo = null;
            try {
                tVInfo = deSerialization(string);
                this.tvInfo = tVInfo;
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same encoding as deSerialization expects: bytes become ISO-8859-1 chars, which are then
     * URL-encoded as UTF-8.
     */
    private String serialize(TVInfo p) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        oos.writeObject(p);

        String serializedPersonString = baos.toString("ISO-8859-1");
        serializedPersonString = URLEncoder.encode(serializedPersonString,
                "UTF-8");

        oos.close();
        baos.close();

        return serializedPersonString;

    }

    /**
     * Removing the entry first means a later finish for this id finds nothing, and onNetWorkFinish
     * returns without notifying anyone; an unknown id does nothing.
     */
    public void cancelRequest(int taskId) {
        PostProtocolRequestStruct requestStruct = mRequetMap.remove(taskId);
        if (requestStruct != null)
            requestStruct.mPostWorkTask.cancelTask();
    }

    public String getAppId() {
        if (appId == null) {
            SharedPreferences sharedPreferences = ProjectManager.getContext()
                    .getSharedPreferences("projection", Context.MODE_PRIVATE);
            appId = sharedPreferences.getString("appId", null);
            ProjectionLog.i(TAG, "appId:" + appId);
        }
        return appId;
    }

    /**
     * Unlike the other getters it allows a null context, and then returns null.
     */
    public String getCgiHost() {
        if (mCgiHost == null) {
            SharedPreferences sharedPreferences = null;
            if (ProjectManager.getContext() != null)
                sharedPreferences = ProjectManager.getContext()
                        .getSharedPreferences("projection", Context.MODE_PRIVATE);
            if (sharedPreferences != null)
                mCgiHost = sharedPreferences.getString("mCgiHost", null);
            ProjectionLog.i(TAG, "getCgiHost:" + mCgiHost);
        }

        return mCgiHost;
    }

    /**
     * Gives an empty string when no host is stored; otherwise it is host + CGI, for example host
     * "H" gives "H/airplay/videopro/pro_logic_cgi".
     */
    public String getCgiUrl() {
        String cgiUrl = "";

        if (TextUtils.isEmpty(getCgiHost()) == false)
            cgiUrl = getCgiHost() + CGI;
        return cgiUrl;
    }

    public String getExtraInfo() {
        if (mExtraInfo == null) {
            SharedPreferences sharedPreferences = ProjectManager.getContext()
                    .getSharedPreferences("projection", Context.MODE_PRIVATE);
            mExtraInfo = sharedPreferences.getString("ExtraInfo", null);
            ProjectionLog.i(TAG, "ExtraInfo:" + mExtraInfo);
        }
        return mExtraInfo;
    }

    public String getLongPollHost() {
        if (mLongPollHost == null) {
            SharedPreferences sharedPreferences = ProjectManager.getContext()
                    .getSharedPreferences("projection", Context.MODE_PRIVATE);
            mLongPollHost = sharedPreferences.getString("mLongPollHost", null);
            ProjectionLog.i(TAG, "getLongPollHost:" + mLongPollHost);
        }

        return mLongPollHost;
    }

    public String getLongPullUrl() {
        String longpullUrl = getLongPollHost() + LONGPOLL;
        return longpullUrl;
    }

    public ConcurrentHashMap<Integer, PostProtocolRequestStruct> getRequestMap() {
        return mRequetMap;
    }

    public TVInfo getTvInfo() {
        if (tvInfo == null)
            read();
        return tvInfo;
    }

    /**
     * Results for ids no longer in the map, or for entries without a listener, are dropped
     * silently; rsp is not passed on.
     */
    @Override
    public void onNetWorkFinish(PostNetWorkTask task, int taskId, int errCode,
                                JceStruct cmdRequest, ResponseHead rsp, JceStruct cmdResponse) {
        PostProtocolRequestStruct requestStruct = mRequetMap.remove(taskId);
        if (requestStruct == null) {
            return;
        }

        IPostProtocolListener mIPostProtocolListener = requestStruct.mIPostProtocolListener;
        if (mIPostProtocolListener == null) {
            return;
        }

        mIPostProtocolListener.onPostProtocolRequestFinish(taskId, errCode,
                cmdRequest, cmdResponse);
    }

    /**
     * If serialize throws, nothing is put under "tvInfo", so commit leaves the stored value
     * unchanged.
     */
    public void save() {
        if (tvInfo != null) {
            SharedPreferences sharedPreferences = ProjectManager.getContext().getSharedPreferences(
                    "projection", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            try {
                editor.putString("tvInfo", serialize(tvInfo));
            } catch (IOException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    /**
     * Uses the CGI URL and DEFAULT_CONNECTTIME (5 × 60 × 1000 = 300000 ms), with this manager as
     * the work listener.
     */
    public int sendRequest(int nSeq, JceStruct cmdRequest, PhoneQUA qua,
                           ArrayList<PhoneLoginToken> listToken, IPostProtocolListener listener) {
        return sendRequest(getCgiUrl(), DEFAULT_CONNECTTIME, nSeq, cmdRequest, qua,
                listToken, listener, this);
    }

    public int sendRequest(String url, int nConnectTime, int nSeq,
                           JceStruct cmdRequest, PhoneQUA qua,
                           ArrayList<PhoneLoginToken> listToken, IPostProtocolListener listener) {
        return sendRequest(url, nConnectTime, nSeq, cmdRequest, qua, listToken,
                listener, this);
    }

    /**
     * The entry is put in the map before the task is submitted, so even a task that finishes at
     * once finds it. The map key is the task's own id, which onNetWorkFinish and cancelRequest
     * look up, while the value returned is the nSeq passed in.
     */
    public int sendRequest(String url, int nConnectTime, int nSeq,
                           JceStruct cmdRequest, PhoneQUA qua,
                           ArrayList<PhoneLoginToken> listToken,
                           IPostProtocolListener listener, IPostWorkListener mIPostWorkListener) {
        PostNetWorkTask task = createNetWorkTask(url, nConnectTime, nSeq,
                cmdRequest, qua, listToken, mIPostWorkListener);
        PostProtocolRequestStruct requestStruct = new PostProtocolRequestStruct();
        requestStruct.mIPostProtocolListener = listener;
        requestStruct.mPostWorkTask = task;
        mRequetMap.put(task.getTaskId(), requestStruct);

        mExecutors.submit(task);
        return nSeq;
    }

    /**
     * This and the other setters update the cached field and commit to preferences synchronously,
     * so the value is still there after the process restarts.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        SharedPreferences sharedPreferences = ProjectManager.getContext()
                .getSharedPreferences("projection", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("appId", appId);
        editor.commit();
    }

    public void setCgiHost(String mCgiHost) {
        this.mCgiHost = mCgiHost;
        SharedPreferences sharedPreferences = ProjectManager.getContext()
                .getSharedPreferences("projection", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("mCgiHost", mCgiHost);
        editor.commit();
    }

    public void setExtraInfo(String mExtraInfo) {
        this.mExtraInfo = mExtraInfo;
        SharedPreferences sharedPreferences = ProjectManager.getContext()
                .getSharedPreferences("projection", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("ExtraInfo", mExtraInfo);
        editor.commit();
    }

    public void setLongPollHost(String longPollHost) {
        this.mLongPollHost = longPollHost;
        SharedPreferences sharedPreferences = ProjectManager.getContext()
                .getSharedPreferences("projection", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("mLongPollHost", longPollHost);
        editor.commit();
    }

    /**
     * Persists at once; passing null clears the field but save skips the write, so the stored
     * value stays and getTvInfo loads it again.
     */
    public void setTvInfo(TVInfo tvInfo) {
        this.tvInfo = tvInfo;
        save();
    }
}

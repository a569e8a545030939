/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not
 * in this tree: the engine is not rebuilt, there is no GL surface and no scene. A FrameLayout
 * stands for the surface and a thread of its own for the GL thread. Once the activity is up it
 * does what the engine's start did on the Java side: it reports the surface, starts the network
 * and USB monitors, takes this TV's A/B test groups from the server (VIDEO_DOMAIN) and stores
 * them in the app's database (table ab_test) through NativeOperatorProxy as the engine's requests,
 * and tells the activity through the easyndk bridge that the engine has started and that its
 * first scene, the home frame, is up. Back on the home frame asks the activity to
 * leave (terminateApp), as the engine's home scene does.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.qqlive.easyndk.AndroidNDKHelper;
import com.tencent.qqlive.easyndk.NativeOperatorProxy;
import com.tencent.qqlivetv.model.jce.Database.ABTest;
import com.tencent.qqlivetv.model.jce.JniRequest.DBRequest;
import com.tencent.qqlivetv.model.jce.JniRequest.Request;
import com.tencent.qqlivetv.model.provider.base.JceArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.model.provider.convert.ABTestConvertor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelperListener {
    /** Asks the activity for the engine's pending HTTP tasks. */
    public interface PullHttpTasksCallBack {
        void pullTasksJson();
    }

    private static Context sContext = null;
    private FrameLayout mFrameLayout;
    private HandlerThread mGLThread;
    private Handler mGLHandler;
    private PullHttpTasksCallBack mPullCallBack;
    private Cocos2dxNetworkStatusMonitor mNetworkMonitor;
    private Cocos2dxUSBStatusMonitor mUSBMonitor;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this, this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        mGLThread = new HandlerThread("GLThread");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
        mNetworkMonitor = new Cocos2dxNetworkStatusMonitor(this);
        mNetworkMonitor.startMonitor();
        mUSBMonitor = new Cocos2dxUSBStatusMonitor(this);
        mUSBMonitor.startMonitor();
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                onSurfaceCreated();
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        storeABTestGroups();
                        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"notifyCocos2dInitFinished\"}");
                        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"notifyHomeInit\"}");
                    }
                });
            }
        });
    }

    /**
     * Asks the server for this TV's A/B test groups and has the app's database keep them in place
     * of those it had: a delete and an insert of table ab_test (JCE, data mode 1).
     */
    private static void storeABTestGroups() {
        try {
            InputStream in = new URL("http://" + Cocos2dxHelper.getVideoDomain() + "/i-tvbin/abtest/get_ab_test_policy").openStream();
            JSONArray groups;
            try {
                groups = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("groups");
            } finally {
                in.close();
            }
            ArrayList<ABTest> rows = new ArrayList<ABTest>();
            for (int i = 0; i < groups.length(); i++) {
                ABTest row = new ABTest();
                row.scene_id = groups.getJSONObject(i).getInt("scene_id");
                row.policy = groups.getJSONObject(i).getInt("policy");
                rows.add(row);
            }
            ArrayList<String> none = new ArrayList<String>();
            ArrayList<Request> requests = new ArrayList<Request>();
            requests.add(new Request(0, 1, 1, "", new DBRequest(2, 1, "ab_test", none, null, none, null).toByteArray(), new byte[0]));
            requests.add(new Request(0, 1, 2, "", new DBRequest(1, 1, "ab_test", none, null, none, null).toByteArray(),
                    new JceArrayConvertor<ABTest>(new ABTestConvertor()).toBytes(rows)));
            NativeOperatorProxy.sendOperatorRequest(new JceArrayConvertor<Request>(new JceCommonConvertor<Request>(Request.class)).toBytes(requests));
        } catch (Exception e) {
            Log.w("Cocos2dxActivity", "no A/B test groups: " + e);
        }
    }

    @Override
    protected void onDestroy() {
        mNetworkMonitor.stopMonitor();
        mUSBMonitor.stopMonitor();
        mGLThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"terminateApp\"}");
            }
        });
    }

    /** Called once the engine's surface is there. */
    public void onSurfaceCreated() {
    }

    public FrameLayout getContentView() {
        return mFrameLayout;
    }

    public void setPullCallBack(PullHttpTasksCallBack callBack) {
        mPullCallBack = callBack;
    }

    public boolean isGLThreadRunning() {
        return mGLThread != null && mGLThread.isAlive();
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    @Override
    public void showDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Cocos2dxActivity.this).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /**
     * This is empty here, so no text is ever entered, unlike the engine's activity, which opens an
     * edit box dialog and hands the typed text back to native code.
     */
    @Override
    public void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength) {
    }
}

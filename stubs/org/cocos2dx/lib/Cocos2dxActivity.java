/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which is not
 * in this tree: the engine is not rebuilt, there is no GL surface and no scene. A FrameLayout
 * stands for the surface and a thread of its own for the GL thread. Once the activity is up it
 * does what the engine's start did on the Java side: it reports the surface, starts the network
 * and USB monitors, and tells the activity through the easyndk bridge that the engine has started
 * and that its first scene, the home frame, is up. Back on the home frame asks the activity to
 * leave (terminateApp), as the engine's home scene does.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

import com.tencent.qqlive.easyndk.AndroidNDKHelper;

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
                        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"notifyCocos2dInitFinished\"}");
                        AndroidNDKHelper.ReceiveCppMessage("{\"calling_method_name\":\"notifyHomeInit\"}");
                    }
                });
            }
        });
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

    @Override
    public void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength) {
    }
}

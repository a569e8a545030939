/*
 * Android service that hands binding clients an H5ServiceStub, whose calls reach the H5lClientImpl
 * built here. onCreate moves the service to the foreground and builds the client, retrying once
 * after loading the "webview" dex plugin if the first attempt throws. onDestroy clears the static
 * charge and auth-refresh state held by H5Helper.
 */
package com.lanvenex.video.h5;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.path.PathManager;
import com.tencent.qqlivetv.plugincenter.loader.PluginLoader;

public class H5Service extends Service  {
    private static final String TAG = "H5Service";
    private H5ServiceStub mRemoteService;
    private Context mContext = null;
    H5lClientImpl mH5lClientImpl = null;

    @Override
    public IBinder onBind(Intent intent) {
        TVCommonLog.i(TAG, "onBind");

        // One stub is created lazily and returned to every client that binds.
        if(mRemoteService==null) {
            mRemoteService = new H5ServiceStub(this);
        }
        return mRemoteService;
    }

    @Override
    public void onCreate() {
        TVCommonLog.i(TAG, "onCreate");
        super.onCreate();
        Notification note = new Notification();
        startForeground((int)System.currentTimeMillis(),note);
        mContext = getApplicationContext();

        try {
            mH5lClientImpl = new H5lClientImpl(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
            TVCommonLog.e(TAG,"H5Service ClassLoader1 = "+getClassLoader().toString());
            PluginLoader.loadDexPlugin("webview");
            // A second failure is not caught, so it propagates out of onCreate.
            mH5lClientImpl = new H5lClientImpl(mContext);
            TVCommonLog.e(TAG,"H5Service ClassLoader2 = "+getClassLoader().toString());
        }


    }

    @Override
    public void onDestroy() {
        TVCommonLog.i(TAG, "onDestroy");

        H5Helper.clearChargeInfo();
        H5Helper.clearBundleForAuthRefresh();

        PathManager.getInstance().removeButtons();

        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TVCommonLog.i(TAG, "onStartCommand");

        // START_STICKY_COMPATIBILITY is returned for an explicit start; START_STICKY is returned
        // for the null intent the system passes when it restarts a sticky service after killing
        // it.
        if(intent != null) {
            return START_STICKY_COMPATIBILITY;
        }

        return START_STICKY;
    }

}

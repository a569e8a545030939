/*
 * Android service with the same lifecycle as H5Service, but it hands out an H5TVAPIServiceStub
 * backed by an H5TVAPlClientImpl. onCreate moves the service to the foreground and builds the
 * client, retrying once after loading the "webview" dex plugin. onDestroy clears H5Helper's static
 * charge and auth-refresh state but, unlike H5Service, does not call stopForeground.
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

public class H5TVAPIService extends Service  {
    private static final String TAG = "H5TVAPIService";
    private H5TVAPIServiceStub mRemoteService;
    private Context mContext = null;
    H5TVAPlClientImpl mH5lClientImpl = null;

    @Override
    public IBinder onBind(Intent intent) {
        TVCommonLog.i(TAG, "onBind");

        // One stub is created on the first bind and reused for later binds.
        if(mRemoteService==null) {
            mRemoteService = new H5TVAPIServiceStub(this);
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
            mH5lClientImpl = new  H5TVAPlClientImpl(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
            // This logs the loader of this service class before and after the plugin load.
            TVCommonLog.e(TAG,"H5TVAPIService ClassLoader1 = "+getClass().getClassLoader().toString());
            PluginLoader.loadDexPlugin("webview");
            // An exception from this retry is not caught and propagates out of onCreate.
            mH5lClientImpl = new H5TVAPlClientImpl(mContext);
            TVCommonLog.e(TAG,"H5TVAPIService ClassLoader2 = "+getClass().getClassLoader().toString());
        }


    }

    @Override
    public void onDestroy() {
        TVCommonLog.i(TAG, "onDestroy");

        H5Helper.clearChargeInfo();
        H5Helper.clearBundleForAuthRefresh();

        // The path buttons are removed before super.onDestroy, together with the H5Helper state.
        PathManager.getInstance().removeButtons();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        TVCommonLog.i(TAG, "onStartCommand");

        // START_STICKY_COMPATIBILITY is returned for an explicit start; START_STICKY is returned
        // when the system restarts the service with a null intent.
        if(intent != null) {
            return START_STICKY_COMPATIBILITY;
        }

        return START_STICKY;
    }

}

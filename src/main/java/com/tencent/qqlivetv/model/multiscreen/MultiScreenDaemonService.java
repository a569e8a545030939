/*
 * Shortly after creation, the service launches a daemon subprocess through SubProcess.create and
 * then stops itself. Stopping triggers onDestroy, which ends the whole hosting process with
 * System.exit after a further delay.
 */
package com.tencent.qqlivetv.model.multiscreen;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.constants.AppFilePaths;
import com.tencent.qqlivetv.SubProcess;

public class MultiScreenDaemonService extends Service {

    private static final String TAG = "MultiScreenDaemonService";
    private Handler mHandler = null;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        TVCommonLog.i(TAG, "onCreate.");
        super.onCreate();
        // The handler is created on the main thread here, and onDestroy reuses it, which relies on
        // onCreate having run first.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createDaemonProcess();
            }
        }, 100);

	}

    @Override
    public void onDestroy() {
        TVCommonLog.i(TAG, "onDestroy.");
        super.onDestroy();

        // exit the process after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets onDestroy return before System.exit ends every component
                // running in this process.
                System.exit(0);
            }
        }, 200);
    }

    final void createDaemonProcess() {
        TVCommonLog.i(TAG, "createDaemonProcess");
        SubProcess.create(this, SubProcess.class, getDaemonParams());
        stopSelf();
    }

    private String getDaemonParams() {
        // The format is the package name, a "|" character, then the multi-screen PID directory
        // path.
        return getPackageName() + "|" + AppFilePaths.getMultiScreenPidDir(this);
    }
}

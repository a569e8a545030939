/*
 * requestLicense builds a fresh request inside the posted task each time it is called, so two
 * calls send two requests. The handler gets this manager, which also holds the application
 * context.
 */
package com.tencent.qqlivetv.model.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.GlobalManager;

/**
 * Asks the licence server for the licence account; LicenseAccountHandler stores what it answers.
 * The launcher asks on the main thread and from the GUID callback's worker thread; the request is
 * queued on the main thread, as AppEngine needs.
 */
public class LicenseAccountManager {
    private static final String TAG = "LicenseAccountManager";

    private static volatile LicenseAccountManager sInstance = null;

    private final Context mContext;

    private LicenseAccountManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is kept, and
     * it is reduced to the application context, so no activity is held.
     */
    public static LicenseAccountManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LicenseAccountManager.class) {
                if (sInstance == null) {
                    sInstance = new LicenseAccountManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void requestLicense() {
        TVCommonLog.i(TAG, "requestLicense");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LicenseAccountRequest request = new LicenseAccountRequest();
                request.setRequestMode(3);
                GlobalManager.getInstance().getAppEngine().get(request, new LicenseAccountHandler(LicenseAccountManager.this));
            }
        });
    }
}

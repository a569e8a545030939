/*
 * Stand-in for the performance SDK (magnifier), which can't be had here: keeps the Application,
 * the product and the user that the tree's plug-ins (FPSCalculator) report with; its monitors
 * are not run.
 */
package com.tencent.magnifiersdk;

import android.app.Application;

import com.tencent.magnifiersdk.tools.ILogUtil;

public class MagnifierSDK {
    public static final ILogUtil ILOGUTIL = new ILogUtil();
    public static Application sApp;
    public static long uin;
    private static MagnifierSDK sInstance;
    private final int mProductId;
    private final String mVersion;

    private MagnifierSDK(int productId, String version) {
        mProductId = productId;
        mVersion = version;
    }

    public static synchronized MagnifierSDK getInstance(Application app, int productId, String version) {
        if (sInstance == null) {
            sApp = app;
            sInstance = new MagnifierSDK(productId, version);
        }
        return sInstance;
    }

    public static void setUin(long userUin) {
        uin = userUin;
    }

    public void runSDK(int functions) {
        ILOGUTIL.i(ILogUtil.getTAG(MagnifierSDK.class), "product " + mProductId + " " + mVersion + " functions " + functions);
    }
}

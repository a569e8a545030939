/*
 * Initializes the monitoring SDK: gets its instance from the application, the fixed value 202 and
 * the app version, sets a fixed uin, then runs it with 1, the value of LEAKINSPECTOR_FUC. The
 * instance must be obtained first because runSDK is called on it.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.app.PackageUtil;
import com.lanvenex.utils.log.TVCommonLog;
import com.lanvenex.video.QQLiveTV;
import com.tencent.magnifiersdk.MagnifierSDK;

public class MagnifierHelper {
    private static final int IOMONITOR_FUC = 2;
    private static final int LEAKINSPECTOR_FUC = 1;
    private static final int SQLITEMONITOR_FUC = 4;
    private static final String TAG = "MagnifierHelper";
    private static MagnifierSDK instance;

    static void initMagnifierSDK() {
        instance = MagnifierSDK.getInstance(QQLiveTV.getInstance().getApplication(), 202, PackageUtil.getVersion(QQLiveTV.getInstance()));
        MagnifierSDK.setUin(1019000851L);
        instance.runSDK(1);
        TVCommonLog.i(TAG, "init Magnifier Sdk OK");
    }
}

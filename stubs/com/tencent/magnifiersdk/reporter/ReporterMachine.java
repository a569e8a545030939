/*
 * Stand-in for the performance SDK's (magnifier) reporter, which can't be had here: logs the
 * results that the plug-ins hand in; nothing is uploaded.
 */
package com.tencent.magnifiersdk.reporter;

import com.tencent.magnifiersdk.MagnifierSDK;
import com.tencent.magnifiersdk.ResultObject;
import com.tencent.magnifiersdk.tools.ILogUtil;

public class ReporterMachine {
    public static void addResultObj(ResultObject result) {
        MagnifierSDK.ILOGUTIL.i(ILogUtil.getTAG(ReporterMachine.class), result.name + " " + result.params);
    }
}

/*
 * Fills every GlobalInfo field in one pass from AppUtils and the context; PushMsgService.onCreate
 * calls it.
 */
package com.lanvenex.msg.lib.report;

import android.content.Context;

import com.lanvenex.msg.lib.item.GlobalInfo;
import com.lanvenex.msg.lib.utils.AppUtils;

/**
 * Fills GlobalInfo, the common fields of the message center's reports, from the context.
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void initGlobalConfig(Context context) {
        GlobalInfo.setGUID(AppUtils.getGUID(context));
        // The account fields are set to empty text rather than left unset, so CommonParams can
        // copy them.
        GlobalInfo.setQQ("");
        GlobalInfo.setOpenID("");
        GlobalInfo.setOpenIDType("");
        GlobalInfo.setMACAdress(AppUtils.getLocalMacAddress(context));
        GlobalInfo.setIPInfo(AppUtils.getLocalIpAddress());
        GlobalInfo.setSysVesion(AppUtils.getSystemVersion());
        GlobalInfo.setAppInstallTime(AppUtils.getAppInstallTime(context));
        GlobalInfo.setResource(context);
        GlobalInfo.setPackageName(context);
        // Runs last because the QUA string reads the resolution, system version and package name
        // set just above.
        GlobalInfo.setQua(context);
    }
}

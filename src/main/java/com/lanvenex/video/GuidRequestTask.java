/*
 * Requests the device GUID on a worker thread and picks the request form from the platform tag
 * returned by Cocos2dxHelper.getPt(). Each run bumps a shared static counter and sends the request
 * with the common cookie. It then posts to the activity's UI handler: 10001 after a delay to ask
 * for another attempt, or 10002 once the request succeeds or the attempts run out. On success, two
 * specific tags also push the GUID into the statistics public fields.
 */
package com.lanvenex.video;

import android.text.TextUtils;

import com.selnolix.android.tv.KKFactoryManager;
import com.lanvenex.utils.guid.GUIDUtils;
import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.utils.GlobalCompileConfig;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.utils.DeviceInfoHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

class GuidRequestTask
        implements Runnable {
    final GuidThreadLauncher launcher;

    GuidRequestTask(GuidThreadLauncher paramGuidThreadLauncher) {
        this.launcher = paramGuidThreadLauncher;
    }

    public void run() {
        // The count is static on the activity and is never reset here, so it counts attempts
        // across all runs.
        QQLiveTV.guidRequestCount++;
        GUIDUtils.setGuidDomain(GlobalCompileConfig.getVideoDomain());
        String str = AccountProxy.getCommonCookie();
        boolean bool;
        // One tag appends the device id as unique_id and the device number as sn to the standard
        // request URL.
        if (TextUtils.equals("TCL", Cocos2dxHelper.getPt())) {
            String url = GUIDUtils.makeRequestUrl(QQLiveApplication.getAppContext());
            url = new StringBuilder().append(url).append("&unique_id=").append(DeviceInfoHelper.getInstance(QQLiveApplication.getAppContext()).getDeviceId()).append("&sn=").append(DeviceInfoHelper.getInstance(QQLiveApplication.getAppContext()).getDeviceNum()).toString();
            bool = GUIDUtils.getGUIDInfo(QQLiveApplication.getAppContext(), url, str);

        } else if (("SELNOLIX".equalsIgnoreCase(Cocos2dxHelper.getPt())) || ("KK".equalsIgnoreCase(Cocos2dxHelper.getPt())) || ("KKCIBN".equalsIgnoreCase(Cocos2dxHelper.getPt()))) {
            // For three tags matched case-insensitively, the serial number from the factory
            // manager becomes the sn parameter.
            String str1 = "";
            try {
                KKFactoryManager tm = KKFactoryManager.getInstance(this.launcher.activity.getApplicationContext());
                byte[] b = tm.getSerialNumber();
                str1 = new String(b);
            } catch (Throwable e) {
                // A failure reading the serial is only logged, and sn goes into the URL empty.
                TVCommonLog.e("QQLiveTV", "### KKFactoryManager getSerialNumber err:" + e.getMessage());
            }

            String url = GUIDUtils.makeRequestUrl(QQLiveApplication.getAppContext());
            url = new StringBuilder().append(url).append("&sn=").append(str1).toString();
            TVCommonLog.i("QQLiveTV", "### url:" + url);

            bool = GUIDUtils.getGUIDInfo(QQLiveApplication.getAppContext(), url, str);
        } else {
            // Any other tag uses the plain request with no extra URL parameters.
            bool = GUIDUtils.getGUIDInfo(QQLiveApplication.getAppContext(), str);
        }

        // retry a failed request after a minute, at most three attempts in total
        if ((!bool) && (QQLiveTV.guidRequestCount < 3)) {
            // Example: the first attempt fails, so the count is 1 and 10001 is sent after 60000
            // ms. A third failure brings the count to 3 and falls through to 10002.
            launcher.activity.mUIHandler.sendEmptyMessageDelayed(10001, 60000L);
        } else {
            this.launcher.activity.mUIHandler.sendEmptyMessage(10002);
        }
        
        // The GUID reaches the statistics field only after a successful request and only for these
        // two tags.
        if (((Cocos2dxHelper.getPt().equals("CH")) || (Cocos2dxHelper.getPt().equals("CHIQ"))) && (bool)) {
            launcher.activity.updateMTAPublicField("guid", Cocos2dxHelper.getGUID());
        }
    }
}

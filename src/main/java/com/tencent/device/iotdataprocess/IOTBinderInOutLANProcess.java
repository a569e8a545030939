/*
 * Reports a device going online or offline by pairing an InOutLanRequest with an
 * InOutLanRequestRespon, both bound to this instance, and passing them to the app engine's get
 * call.
 */
package com.tencent.device.iotdataprocess;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.GlobalManager;

public class IOTBinderInOutLANProcess {
    private final String TAG = "IOTBinderInOutLANProcess";

    public void sendInOutState(String tinyid, String din, Boolean online){
        TVCommonLog.i(TAG, "tinyid = " + tinyid + "din" + din + "online = " + online);
        InOutLanRequestRespon respon = new InOutLanRequestRespon(this);
        InOutLanRequest request = new InOutLanRequest(this, tinyid, din, online);
        GlobalManager.getInstance().getAppEngine().get(request, respon);
    }

}

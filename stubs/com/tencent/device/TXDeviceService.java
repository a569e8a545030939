/*
 * Stand-in for the IOT device SDK's device service (com.tencent.device.TXDeviceService), which can't
 * be had here: the IOT cloud's data points and a binder's LAN state come in as the starting intent's
 * string extras (property_id, property_val, tinyid; tinyid, din, online), and it hands each on to
 * the app's processors in com.tencent.device.iotdataprocess.
 */
package com.tencent.device;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.device.iotdataprocess.IOTBinderInOutLANProcess;
import com.tencent.device.iotdataprocess.IOTKeyRemotePorcess;
import com.tencent.device.iotdataprocess.IOTProjectionProcess;

public class TXDeviceService extends Service {
    private static final String TAG = "TXDeviceService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String id = intent.getStringExtra("property_id");
        String tinyid = intent.getStringExtra("tinyid");
        if (id != null) {
            TXDataPoint point = new TXDataPoint(Long.parseLong(id), intent.getStringExtra("property_val"));
            TVCommonLog.i(TAG, "data point " + point.property_id + "=" + point.property_val);
            if (IOTKeyRemotePorcess.isKeyValue(point.property_id)) {
                IOTKeyRemotePorcess.keyPrcocess(point);
            } else if (IOTProjectionProcess.isKeyValue(point.property_id)) {
                IOTProjectionProcess.processProjection(this, point.property_val,
                        tinyid == null ? 0L : Long.parseLong(tinyid));
            }
        } else if (intent.hasExtra("online")) {
            new IOTBinderInOutLANProcess().sendInOutState(tinyid, intent.getStringExtra("din"),
                    Boolean.parseBoolean(intent.getStringExtra("online")));
        }
        return START_STICKY;
    }
}

/*
 * Stand-in for the IOT device SDK's binding client (com.tencent.device.IOTBindStub), which can't be
 * had here: it keeps the list of devices (binders) bound to this TV, which is empty, as no IOT
 * cloud binds any.
 */
package com.tencent.device;

import android.content.Context;

import org.json.JSONArray;

public class IOTBindStub {
    private static final IOTBindStub INSTANCE = new IOTBindStub();
    private final JSONArray mBinders = new JSONArray();
    private Context mContext;

    public static IOTBindStub getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    /** Binds to the SDK's device service: the stand-in starts it. */
    public void bindServices() {
        if (mContext != null) {
            IOTServiceUtil.startIOTService(mContext);
        }
    }

    /** Removes every binder and returns 0 (done). */
    public synchronized int delAllIotBinder() {
        while (mBinders.length() > 0) {
            mBinders.remove(0);
        }
        return 0;
    }

    /** The binders as a JSON array. */
    public synchronized String getIotBinderList() {
        return mBinders.toString();
    }
}

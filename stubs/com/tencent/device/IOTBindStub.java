/*
 * Stand-in for the IOT device SDK's binding client (com.tencent.device.IOTBindStub), which can't be
 * had here: no IOT cloud binds a device (binder) to this TV, so its list of binders is empty.
 */
package com.tencent.device;

import android.content.Context;

public class IOTBindStub {
    private static final IOTBindStub INSTANCE = new IOTBindStub();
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

    /** Removes every binder; returns 0 (done). */
    public int delAllIotBinder() {
        return 0;
    }

    /** The binders as a JSON array: none. */
    public String getIotBinderList() {
        return "[]";
    }
}

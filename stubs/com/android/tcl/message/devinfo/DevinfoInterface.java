/*
 * Stand-in for the TV vendor's device information API (com.android.tcl.message.devinfo), which is
 * not on this machine: the device id is the platform's Android id, the device number its serial
 * (which the vendor's system service may read).
 */
package com.android.tcl.message.devinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DevinfoInterface {
    public DevinfoInterface(Context context, String packageName) {
    }

    public String getDeviceid(ContentResolver resolver) {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    public String getDnum(ContentResolver resolver) {
        return Build.getSerial();
    }
}

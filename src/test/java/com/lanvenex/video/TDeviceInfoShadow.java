package com.lanvenex.video;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.ralsadex.deviceinfo.TDeviceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The TV's device-information file (/data/devinfo.txt, which TDeviceInfo reads), as a TCL TV has
 * it (robolectric.properties names this shadow for the tests and the start): -Dtcl.clienttype=TYPE
 * is its client type ("devmodel"). Without it TDeviceInfo reads this machine's file as it is.
 */
@Implements(value = TDeviceInfo.class, isInAndroidSdk = false)
public class TDeviceInfoShadow {
    public static final String CLIENT_TYPE = "tcl.clienttype";

    @RealObject
    private TDeviceInfo mReal;

    @Implementation
    public String getClientType(int type) {
        String given = System.getProperty(CLIENT_TYPE);
        return given != null ? given : reflector(Real.class, mReal).getClientType(type);
    }

    @ForType(TDeviceInfo.class)
    interface Real {
        @Direct
        String getClientType(int type);
    }
}

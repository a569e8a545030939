/*
 * Stand-in for the licence vendor's device-login SDK (tv.icntv.ottlogin), which is not here and
 * whose licence server is not rebuilt: like that server's stand-in, it always refuses the device.
 * A login answers "110" (refused; "111" would let the device in) and the device id stays unknown.
 */
package tv.icntv.ottlogin;

import android.content.Context;

import java.io.File;

public class loginSDK {
    private static final loginSDK INSTANCE = new loginSDK();

    public static loginSDK getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK on its folder; false when there is none. */
    public boolean sdkInit(String path, int type, Context context) {
        return new File(path).isDirectory();
    }

    /** The licence server's answer to this device's login: always a refusal. */
    public String deviceLogin() {
        return "110";
    }

    /** A refused device gets no id: nothing is written and -1 returned. */
    public int getDeviceID(StringBuffer id) {
        return -1;
    }

    public void logUpload() {
    }
}

/*
 * Stand-in for the Xiaomi push SDK's client (a vendor push service that isn't on this machine):
 * registering asks nothing of anybody, so no register result ever comes back.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    /**
     * This does nothing here; in the SDK, registering answers through onReceiveRegisterResult.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}

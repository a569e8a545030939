/*
 * Stand-in for the analytics SDK's (beacon) common information that heads each upload: the app
 * key and user id that UserAction holds, the package and its version.
 */
package com.tencent.beacon.core.b;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.beacon.event.UserAction;

public final class b {
    public final String appKey;
    public final String userId;
    public final String packageName;
    public final String appVersion;

    private b(Context context) {
        appKey = UserAction.getAppkey();
        userId = UserAction.getUserID();
        packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            com.tencent.beacon.core.e.a.a(e);
        }
        appVersion = version;
    }

    public static b a(Context context) {
        return new b(context);
    }
}

/*
 * Stand-in for the ads SDK's app state: the SDK is told when the app comes and goes, and with no
 * ads it has nothing to do with it.
 */
package com.tencent.tads.utility;

import android.content.Context;

public final class AppInfo {
    public static void changeAppStatus(Context context) {
    }
}

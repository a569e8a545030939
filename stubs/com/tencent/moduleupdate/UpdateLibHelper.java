/*
 * Stand-in for the media player SDK's module update helper (com.tencent.moduleupdate): it keeps
 * the application context and the app's IModuleUpdateListener, which the SDK asks when it loads its
 * native modules. The SDK is not here (see stubs/com/tencent/qqlive/mediaplayer).
 */
package com.tencent.moduleupdate;

import android.content.Context;

public final class UpdateLibHelper {
    private static final UpdateLibHelper INSTANCE = new UpdateLibHelper();
    private static Context sContext;
    private IModuleUpdateListener mListener;

    private UpdateLibHelper() {
    }

    public static void setApplicationContext(Context context) {
        sContext = context;
    }

    public static UpdateLibHelper getInstance() {
        return INSTANCE;
    }

    public void setModuleUpdateListener(IModuleUpdateListener listener) {
        mListener = listener;
    }
}

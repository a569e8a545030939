/*
 * Exposes the startup manager singleton only through its StartupCallback interface.
 */
package com.tencent.qqlivetv.startup;

import android.content.Context;

public class AppStartProxy {

    public static StartupCallback getStartManager(Context context){
        return AppStartManagerImpl.getInstance(context);
    }

}

/*
 * Stand-in for the Cocos2d-x plug-in framework's PluginWrapper (org.cocos2dx.plugin), which is not
 * in this tree: the engine's plug-ins (ads, analytics, payments of the engine) are not here, so it
 * only keeps the activity that they would run on.
 */
package org.cocos2dx.plugin;

import android.content.Context;

public class PluginWrapper {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}

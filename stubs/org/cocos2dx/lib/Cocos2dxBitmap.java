/*
 * Stand-in for the Cocos2d-x engine's text-to-bitmap bridge, which is not in this tree (the engine
 * and its renderer are not rebuilt): it keeps the context that Cocos2dxHelper hands it.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxBitmap {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}

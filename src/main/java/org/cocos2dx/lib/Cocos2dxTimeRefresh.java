/*
 * Passes a timer id from Java to native code; setTimeRefresh only delegates to the static native
 * method and adds no checks.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxTimeRefresh {
    
    private final Context mContext;
    private static final String TAG = Cocos2dxTimeRefresh.class.getSimpleName();
    
    public Cocos2dxTimeRefresh(Context context) {
        mContext = context;
    }
    
    public static native void nativeSetTimeRefresh(int nTimerId);
    
    public void setTimeRefresh(int nTimerId){
        nativeSetTimeRefresh(nTimerId);
    }
}

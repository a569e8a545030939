/*
 * Forwards a music-play flag from Java to native code through a static native method; the instance
 * method only passes its argument along.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxMusicBackground {	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = Cocos2dxMusicBackground.class.getSimpleName();
	
	// ===========================================================
	// Fields
	// ===========================================================
	private final Context mContext;

	// ===========================================================
	// Constructors
	// ===========================================================
     public Cocos2dxMusicBackground(final Context context) {
		this.mContext = context;

	}

	// ===========================================================
	// Methods
	// ===========================================================
    public static native void nativeSetMusicBackgroundPlay(final int isPlay);
    
    /**
     * Hands isPlay to the native side unchanged, with no checks or conversion, so any int the
     * caller gives reaches native code as is.
     */
    public void setMusicPlay(final int isPlay) {
            Cocos2dxMusicBackground.nativeSetMusicBackgroundPlay(isPlay);
    }
}

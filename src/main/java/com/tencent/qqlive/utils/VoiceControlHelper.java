/*
 * Returns true only when the Cocos2dx voice-control tag is exactly "1"; a null tag gives false.
 */
package com.tencent.qqlive.utils;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VoiceControlHelper {
    
    public static boolean isVoiceControlEnabled() {
        if ("1".equals(Cocos2dxHelper.getVoiceControlTag())) {
            return true;
        } else {
            return false;
        }
    }
}

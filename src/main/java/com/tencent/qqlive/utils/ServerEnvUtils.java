/*
 * Resolves and switches the server environment, caching it in a static field that is kept in step
 * with GlobalCompileConfig.
 */
package com.tencent.qqlive.utils;

import com.lanvenex.utils.log.TVCommonLog;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ServerEnvUtils {
    public static GlobalCompileConfig.SERVER_ENV currentServerEnv = null;
    /**
     * Resolves only once: a persisted name takes precedence and is read back with Enum.valueOf,
     * which throws for a name that matches no constant; otherwise fromValue converts the
     * compile-time ordinal. Later calls return the cached value.
     */
    public static GlobalCompileConfig.SERVER_ENV getServerEnv() {
        if(currentServerEnv == null) {
            String serverEvn = Cocos2dxHelper.getServerEvn();
            if(serverEvn != null) {
                currentServerEnv = GlobalCompileConfig.SERVER_ENV.valueOf(serverEvn);
            } else {
                currentServerEnv = GlobalCompileConfig.SERVER_ENV.fromValue(GlobalCompileConfig.mSverEnv);
            }
        }

        TVCommonLog.i("EasterEggsUtils", "getServerEvn serverEvn: " + currentServerEnv);
        return currentServerEnv;
    }

    /**
     * Updates the persisted name, the cache and both ordinal settings together, so later
     * getServerEnv calls and ordinal checks such as getSdkHostConfig see the new environment.
     */
    public static void saveServerEnv(GlobalCompileConfig.SERVER_ENV evn) {
        Cocos2dxHelper.saveServerEvn(evn.toString());

        currentServerEnv = evn;
        GlobalCompileConfig.mSverEnv = evn.ordinal();
        GlobalCompileConfig.setSverEnv(evn.ordinal());

        TVCommonLog.i("EasterEggsUtils", "saveServerEvn serverEvn: " + currentServerEnv);
    }
}

/*
 * Chooses which AuthManager subclass runs authentication. It reads a stored switch and the license
 * tag through Cocos2dxHelper. When the switch is off it falls back to DefaultAuthManager;
 * otherwise it picks a manager by license.
 */
package com.tencent.qqlivetv.model.auth;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlivetv.model.auth2.AuthManager;
import com.tencent.qqlivetv.model.auth2.DefaultAuthManager;
import com.tencent.qqlivetv.model.auth2.GuidAuthManager;
import com.tencent.qqlivetv.model.auth2.IcntvAuthManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AuthFactory {
    private static boolean isAuthSwitchOn() {
        // The default of 1 means the switch counts as on when the key has never been stored. Any
        // stored value other than 1 turns it off.
        return Cocos2dxHelper.getIntegerForKey("auth_flag_value", 1) == 1;
    }

    public static AuthManager createAuthManager(Context context, String reportTag) {
        if (!isAuthSwitchOn()) {
            TVCommonLog.e("AuthFactory", "auth switch is closed");
            return new DefaultAuthManager(context, reportTag);
        }
        // TextUtils.equals handles a null license and returns false, so a null or unknown tag
        // falls through to DefaultAuthManager. "icntv" gives IcntvAuthManager and "snm" gives
        // GuidAuthManager.
        String license = Cocos2dxHelper.getLicenseTag();
        if (TextUtils.equals(license, "icntv")) {
            return new IcntvAuthManager(context, reportTag);
        }
        if (TextUtils.equals(license, "snm")) {
            return new GuidAuthManager(context, reportTag);
        }
        return new DefaultAuthManager(context, reportTag);
    }
}

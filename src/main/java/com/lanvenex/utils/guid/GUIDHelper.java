/*
 * Static facade over Cocos2dxHelper for device identity, channel, license and upgrade values, plus
 * a key-value store. Almost every method forwards directly to the Cocos2dxHelper method of the
 * same name. Only getAuoupgradeValue and isIntalledAutoUpgradeApp pass their Context on; the other
 * methods ignore it. The methods ending in "OfGUID" read the key-value store with the key and
 * fallback constants defined here, and isLicenseChange caches one property read in a static field.
 */
package com.lanvenex.utils.guid;

import android.content.Context;
import android.text.TextUtils;

import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GUIDHelper {

    private static final String TAG = GUIDHelper.class.getSimpleName();

    /**
     * Key names and fallback values used with getStringForKey and getIntegerForKey by the methods
     * ending in "OfGUID".
     */
    public static final String GUID = "guid";
    public static final String GUID_SECRET = "guid_secret";
    public static final String GUID_REQUEST_INIT = "init";
    public static final String GUID_REQUEST_SELF = "self";
    public static final String GUID_REQUEST_SERVICE = "service";
    public static final String REQUEST_TYPE = "request_type";
    public static final String CHANNEL_ID = "channel_id";

    public static final int CHANNEL_ID_INVALID = -1;
    public static final int CHANNEL_ID_UNKNOWN = -2;
    public static final String PT_INVALID = "invalid";
    public static final String PT_UNKNOWN = "unknown";
    public static final String PT = "pt";

    public static String getGUID(Context ctx) {
        return Cocos2dxHelper.getGUID();

    }

    public static String getGUIDToken(Context ctx) {
        return Cocos2dxHelper.getGUIDToken();
    }

    /**
     * init、self、service
     */
    public static String getRequestGuidType() {
        return Cocos2dxHelper.getRequestGuidType();

    }

    public static String getRequestGuidTypeOfGUID(Context ctx) {
        // Falls back to "self" when no request type is stored.
        return getStringForKey(ctx, REQUEST_TYPE, GUID_REQUEST_SELF);
    }

    /**
     * true:self
     * false:init or service
     */
    public static boolean isRequestGuidBySelf(Context ctx) {
        return Cocos2dxHelper.isRequestGuidBySelf();

    }

    public static int getChannelID(Context ctx) {
        return Cocos2dxHelper.getChannelID();

    }

    /**
     * @return -1, failed; other number, succ
     */
    public static int getChannelIDOfGUID(Context ctx) {
        // Returns CHANNEL_ID_INVALID (-1) when no channel ID is stored under "channel_id".
        return GUIDHelper.getIntegerForKey(ctx, CHANNEL_ID, CHANNEL_ID_INVALID);
    }

    public static String getUpgradeStrategyTag(Context ctx) {
        return Cocos2dxHelper.getUpgradeStrategyTag();
    }

    public static String getPr(Context ctx) {
        return Cocos2dxHelper.getPr();
    }

    public static String getPt(Context ctx) {
        return Cocos2dxHelper.getPt();

    }

    public static Properties getPrPt(Context ctx) {

        return Cocos2dxHelper.getPrPt();
    }

    public static String getPtOfGUID(Context ctx) {
        // Returns "invalid" when no value is stored under "pt".
        return getStringForKey(ctx, PT, PT_INVALID);
    }

    public static final String CONFIG_LICENSE_CHANGE_KEY = "LICENSE_CHANGE";
    public static final String CONFIG_LICENSE_CHANGE_TRUE = "1";//true
    public static final String CONFIG_LICENSE_CHANGE_FALSE = "0";//false
    /**
     * Empty means not yet loaded; once it is non-empty it is never reloaded, so later changes to
     * the property are not seen in this process.
     */
    private static String mLicenseChangeConfig = "";
    /**
     * return :
     *        __true, license has changed
     *        __false, license has not changed
     */
    public static boolean isLicenseChange(Context ctx) {

        // A missing property caches "0"; only a stored empty value causes the properties to be
        // read again on the next call.
        if(TextUtils.isEmpty(mLicenseChangeConfig)){
            mLicenseChangeConfig = getPrPt(ctx).getProperty(CONFIG_LICENSE_CHANGE_KEY, CONFIG_LICENSE_CHANGE_FALSE);
        }

        // Only the exact string "1" counts as changed; any other value, such as "true", gives
        // false.
        return mLicenseChangeConfig.equals(CONFIG_LICENSE_CHANGE_TRUE);
    }


    public static String getAuoupgradeValue(Context ctx, String key, String defValue) {

        return Cocos2dxHelper.getAuoupgradeValue(ctx, key, defValue);
    }


    public static String getTvAppQUA(Context ctx, boolean bUseDefaultIfFaild) {
        return Cocos2dxHelper.getTvAppQUA(bUseDefaultIfFaild);
    }

    public static String getTvAppQUA(Context ctx, String pattern, String defaultValue, boolean bUseDefaultIfFaild) {
        return Cocos2dxHelper.getTvAppQUA(pattern, defaultValue, bUseDefaultIfFaild);
    }


    public static boolean isIntalledAutoUpgradeApp(Context ctx) {
        return Cocos2dxHelper.isIntalledAutoUpgradeApp(ctx);
    }


    /**
     * This and the three setters and getters below forward to Cocos2dxHelper's key-value store and
     * ignore ctx.
     */
    public static int getIntegerForKey(Context ctx, String key, int defValue) {
        return Cocos2dxHelper.getIntegerForKey(key, defValue);
    }

    public static String getStringForKey(Context ctx, String key, String defValue) {
        return Cocos2dxHelper.getStringForKey(key, defValue);
    }

    public static void setIntegerForKey(Context ctx, String key, int value) {
        Cocos2dxHelper.setIntegerForKey(key, value);
    }

    public static void setStringForKey(Context ctx, String key, String value) {
        Cocos2dxHelper.setStringForKey(key, value);
    }

}

/*
 * Builds the icon-list strings for each kind of app screen and caches each string in its own
 * static field. Every getter adds icons to a fresh StatusbarParamCreator and stores
 * toParamString's result, which lists the icons in reverse order joined with '&'. An empty field
 * means the string is not yet built. After the first build the same string is returned. The check
 * and the assignment are not synchronized, so two concurrent first calls may each build the value.
 */
package com.lanvenex.statusbarbase.server.control;

import android.text.TextUtils;

import com.lanvenex.statusbarbase.server.control.StatusbarParamCreator.SuportIcons;
import com.lanvenex.statusbarbase.util.AppUtils2;

/**
 * 作用：statusbar配置公共方法，让所有app都使用使用
 */
public class StatusbarParamUtils {
    
    /**
     * 公共app公共参数
     */
    private static String appCommonParam = "";
    /**
     * Like appCommonParam above, an empty value means not yet built. Each field caches the result
     * of exactly one getter.
     */
    private static String launcherCommonParam = "";
    private static String vipCommonParam = "";
    private static String videoCommonParam = "";
    private static String musicCommonParam = "";
    private static String gameCommonParam = "";
    private static String pohtoCommonParam = "";
    private static String simpleCommonParam = "";
    private static String mainCommonParam = "";
    private static String mainSimpleParam = "";
    private static String mainSimpleSearchParam = "";
    private static String musicSimpleParam = "";
    private static String musicSearchSimpleParam = "";
    private static String videoSearchSimpleParam = "";
    private static String videoSimpleParam = "";
    
    /***
     * 公共App Statusbar参数
     * @return
     */
    public static String getAppParam() {
        // Builds "msgshow&message&time&logo", because the creator reverses the order of addition.
        if (TextUtils.isEmpty(appCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            appCommonParam = paramCreator.toParamString();
        }
        return appCommonParam;
    }
    
    /***
     * 公共游戏App Statusbar参数
     * @return
     */
    public static String getGameParam() {
        // Yields the same "msgshow&message&time&logo" as getAppParam, but it is cached separately
        // in gameCommonParam.
        if (TextUtils.isEmpty(gameCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            gameCommonParam = paramCreator.toParamString();
        }
        return gameCommonParam;
    }
    
    /***
     * Launcher app
     * @return
     */
    public static String getLauncherParam() {
        // With weather supported this builds
        // "msgshow&bluetooth&message&disk&wifi&weather&time&logo". Without it, the weather entry
        // is absent.
        if (TextUtils.isEmpty(launcherCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            // Checked only on the call that builds the string. Later calls return the cached value
            // even if the weather support result changes.
            if (!AppUtils2.isWeatherUnsupported()) {
                paramCreator.addItem(SuportIcons.WEATHER);
            }
            paramCreator.addItem(SuportIcons.WIFI);
            paramCreator.addItem(SuportIcons.DISK);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.BLUETOOTH);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            launcherCommonParam = paramCreator.toParamString();
        }
        return launcherCommonParam;
    }
    
    /**
     * MainPage参数
     */
    public static String getMainCommonParam() {
        // Builds "vcoin&msgshow&message&time&logo".
        if (TextUtils.isEmpty(mainCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            paramCreator.addItem(SuportIcons.VCOIN);
            mainCommonParam = paramCreator.toParamString();
        }
        return mainCommonParam;
    }
    
    /**
     * MainPage Simple参数
     */
    public static String getMainSimpleParam() {
        // Builds "msgshow&time&logo", which has no message icon, unlike getMainCommonParam.
        if (TextUtils.isEmpty(mainSimpleParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            mainSimpleParam = paramCreator.toParamString();
        }
        return mainSimpleParam;
    }
    
    /**
     * MainPage Simple带搜索参数
     */
    public static String getMainSimpleSearchParam() {
        // Builds "msgshow&search&time&logo".
        if (TextUtils.isEmpty(mainSimpleSearchParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.SEARCH);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            mainSimpleSearchParam = paramCreator.toParamString();
        }
        return mainSimpleSearchParam;
    }
    
    /**
     * 公共音乐APP参数
     */
    public static String getMusicParam() {
        // Builds "msgshow&search&message&time&logo".
        if (TextUtils.isEmpty(musicCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.SEARCH);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            musicCommonParam = paramCreator.toParamString();
        }
        return musicCommonParam;
    }
    
    /**
     * 音乐简洁版带搜索参数
     */
    public static String getMusicSearchSimpleParam() {
        // Builds "search&time", without a logo.
        if (TextUtils.isEmpty(musicSearchSimpleParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.SEARCH);
            musicSearchSimpleParam = paramCreator.toParamString();
        }
        return musicSearchSimpleParam;
    }
    
    /**
     * 音乐简洁版参数
     */
    public static String getMusicSimpleParam() {
        // Builds the single item "time", so no separator is added.
        if (TextUtils.isEmpty(musicSimpleParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.TIME);
            musicSimpleParam = paramCreator.toParamString();
        }
        return musicSimpleParam;
    }
    
    /**
     * 公共图片APP参数
     */
    public static String getPohtoParam() {
        // Produces the same string as getMusicParam, "msgshow&search&message&time&logo", cached in
        // pohtoCommonParam.
        if (TextUtils.isEmpty(pohtoCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.SEARCH);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            pohtoCommonParam = paramCreator.toParamString();
        }
        return pohtoCommonParam;
    }
    
    /**
     * 简单APP参数
     */
    public static String getSimpleCommonParam() {
        // Builds "time", the same content as getMusicSimpleParam and getVideoSimpleParam.
        if (TextUtils.isEmpty(simpleCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.TIME);
            simpleCommonParam = paramCreator.toParamString();
        }
        return simpleCommonParam;
    }
    
    /**
     * The longest list: "vcoin&advertisement&msgshow&search&message&time&logo". It is cached in
     * videoCommonParam.
     */
    public static String getVideoMainParam() {
        if (TextUtils.isEmpty(videoCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.SEARCH);
            paramCreator.addItem(SuportIcons.MESSAGE_BROADCAST);
            paramCreator.addItem(SuportIcons.ADVERTISEMENT);
            paramCreator.addItem(SuportIcons.VCOIN);
            videoCommonParam = paramCreator.toParamString();
        }
        return videoCommonParam;
    }
    
    /**
     * 视频简洁版带搜索参数
     */
    public static String getVideoSearchSimpleParam() {
        // Builds "search&time".
        if (TextUtils.isEmpty(videoSearchSimpleParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.SEARCH);
            videoSearchSimpleParam = paramCreator.toParamString();
        }
        return videoSearchSimpleParam;
    }
    
    /**
     * 视频简洁版参数
     */
    public static String getVideoSimpleParam() {
        // Builds "time".
        if (TextUtils.isEmpty(videoSimpleParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.TIME);
            videoSimpleParam = paramCreator.toParamString();
        }
        return videoSimpleParam;
    }
    
    /**
     * VIP APP参数
     */
    public static String getVipCommonParam() {
        // Builds "vcoin&message&viptab&search&time&logo". It has no msgshow entry, unlike most
        // full lists here.
        if (TextUtils.isEmpty(vipCommonParam)) {
            StatusbarParamCreator paramCreator = new StatusbarParamCreator();
            paramCreator.addItem(SuportIcons.LOGO);
            paramCreator.addItem(SuportIcons.TIME);
            paramCreator.addItem(SuportIcons.SEARCH);
            paramCreator.addItem(SuportIcons.VIP_TAB);
            paramCreator.addItem(SuportIcons.MESSAGE);
            paramCreator.addItem(SuportIcons.VCOIN);
            vipCommonParam = paramCreator.toParamString();
        }
        return vipCommonParam;
    }
    
}

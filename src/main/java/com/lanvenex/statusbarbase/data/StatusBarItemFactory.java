/*
 * Builds the status bar items and decides which item keys are unsupported or filtered out. init
 * stores the application context and fills the unsupported list from AppUtils2.appName and
 * AppUtils2.channel. Each create method then builds one item whose order is its enum code and
 * hides the item if its key is on that list. init must run before items are created, because
 * resource lookups and the message check read the stored context.
 */
package com.lanvenex.statusbarbase.data;

import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.statusbarbase.server.log.StatusBarLog;
import com.lanvenex.statusbarbase.util.AppUtils2;
import com.lanvenex.statusbarbase.util.ResourceIdUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建StatusBarItem的工厂类
 */
public class StatusBarItemFactory {

    private static final String logTag = StatusBarItemFactory.class.getSimpleName();

    /**
     * Static, so the context stored by init is shared by every use of the class.
     */
    private static Context appContext;
    private static StatusBarItemFactory instance = null;

    private List<String> unsportItems;

    private String filter = "";

    /**
     * Holds the last product code passed to initUnsportItems.
     */
    private static String ptCode = "";

    public static int maxItems = 6;

    /**
     * Each entry's code becomes the item's order, so LOGO (0) sorts first and SEARCH (12) last;
     * only MESSAGE has a target.
     */
    public enum StatusBarItems {
        LOGO(0, "logo", null), TIME(1, "time", null), VCOIN(5, "vcoin", null), MESSAGE(6, "message", "com.selnolix.android.SystemMessage.MAIN"),
        MSGSHOW(9, "msgshow", null),
        ADVERTISEMENT(10, "advertisement", null),
        VIPTAB(11, "viptab", null),
        SEARCH(12, "search", null);

        public int code;
        public String itemKey;
        public String target;

        private StatusBarItems(int code, String itemKey, String target) {
            this.code = code;
            this.itemKey = itemKey;
            this.target = target;
        }
    }

    private StatusBarItemFactory() {
        unsportItems = new ArrayList<String>();
    }

    /**
     * Creates the single instance on the first call; every call takes the class lock.
     */
    public static StatusBarItemFactory getInstance() {
        synchronized (StatusBarItemFactory.class) {
            if (instance == null) {
                synchronized (StatusBarItemFactory.class) {
                    if (instance == null) {
                        instance = new StatusBarItemFactory();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * appContext is set first because checkMessageSupport, called from initUnsportItems, returns
     * an empty key while the context is null.
     */
    public void init(Context context) {
        appContext = context;
        //添加各个产品线之间的差异
        initUnsportItems(AppUtils2.appName, AppUtils2.channel);

        StatusBarLog.i(logTag, "init.finish.");
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * An empty filter allows every key. Otherwise a key is allowed when it appears anywhere in the
     * filter string, as a plain substring match. Example: filter "logo,time" allows "time" and
     * also "log".
     */
    public boolean isItemAllowed(String itemKey) {
        if (!TextUtils.isEmpty(filter)) {
            if (filter.indexOf(itemKey) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * pt must not be null, since it is upper-cased. KT replaces the list with disk and bluetooth,
     * and KK adds bluetooth. Otherwise a SARFT license adds logo, except when pt is OTTAPP
     * together with product id 14001.
     */
    public void initUnsportItems(String pt, String license) {
        StatusBarLog.i(logTag, "initUnSportItems pt: " + pt + ", license:"
                + license);

        ptCode = pt;

        if (pt.toUpperCase().equals("KT")) {
            unsportItems.clear();
            unsportItems.add("disk");
            unsportItems.add("bluetooth");
        } else if (pt.toUpperCase().equals("KK")) {
            unsportItems.add("bluetooth");
        } else if ((license != null) && (license.toUpperCase().equals("SARFT")) && (!pt.equalsIgnoreCase("OTTAPP") || (AppUtils2.productId != 14001))) {
            unsportItems.add("logo");
        }
        // The message key is added after the product rules, whichever branch ran.
        String msgAction = checkMessageSupport(pt, "");
        if (!TextUtils.isEmpty(msgAction)) {
            unsportItems.add(msgAction);
        }
    }

    private String checkMessageSupport(String pt, String license) {
        if (appContext == null) {
            StatusBarLog.d(logTag, "initMsgIconVolid.context is null.");
            return "";
        }
        // If either AppUtils2 check returns true, no key is added; otherwise the message key is
        // returned as unsupported.
        if (AppUtils2.isMessageCenterInstalled(appContext) || AppUtils2.hasMessageJar()) {
            return "";
        }

        StatusBarLog.i(logTag, "initMsgIconVolid.no msglistactivity.");
        return StatusBarItems.MESSAGE.itemKey;
    }

    public boolean isUnsportItem(String key) {
        return unsportItems.contains(key);
    }

    /**
     * Returns true only when the key is not unsupported and passes the filter.
     */
    public boolean shouldShowItem(String key) {
        if (!isUnsportItem(key) && isItemAllowed(key)) {
            return true;
        }
        return false;
    }

    /**
     * Every item built here begins with badgeVisible false, whether or not the create method sets
     * it, so none is active until a caller turns its badge on.
     */
    public StatusBarItem createLogoItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.LOGO.itemKey,
                StatusBarItems.LOGO.target,
                ResourceIdUtils.getDrawableId(appContext, "icon_statusbar_logo"),
                null, StatusBarItems.LOGO.code);
        // The logo is not enabled; when its key is unsupported it is also hidden and its badge is
        // turned off.
        item.setEnabled(false);
        if (isUnsportItem(StatusBarItems.LOGO.itemKey)) {
            item.setShown(false);
            item.setBadgeVisible(false);
        }
        return item;
    }

    public StatusBarItem createTimeItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.TIME.itemKey,
                StatusBarItems.TIME.target, 0,
                formatTime(), StatusBarItems.TIME.code);
        item.setEnabled(false);
        if (isUnsportItem(StatusBarItems.TIME.itemKey)) {
            item.setShown(false);
            item.setBadgeVisible(false);
        }
        return item;
    }

    /**
     * The count is stored as the item's text; for example, 3 becomes "3".
     */
    public StatusBarItem createMessageItem(int msgCount) {
        StatusBarLog.d(logTag, "createMessageItem.count=" + msgCount);
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.MESSAGE.itemKey,
                StatusBarItems.MESSAGE.target,
                ResourceIdUtils.getDrawableId(appContext, "msg"),
                msgCount + "", StatusBarItems.MESSAGE.code);
        item.setEnabled(true);
        if (isUnsportItem(StatusBarItems.MESSAGE.itemKey)) {
            item.setShown(false);
            item.setBadgeVisible(false);
        }

        return item;
    }

    public StatusBarItem createMsgShowItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.MSGSHOW.itemKey,
                StatusBarItems.MSGSHOW.target,
                ResourceIdUtils.getDrawableId(appContext, "statusbar_msg_show_normal"),
                null, StatusBarItems.MSGSHOW.code);
        item.setEnabled(true);
        if (isUnsportItem(StatusBarItems.MSGSHOW.itemKey)) {
            item.setShown(false);
            item.setBadgeVisible(false);
        }
        return item;
    }

    public StatusBarItem createAdItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.ADVERTISEMENT.itemKey,
                StatusBarItems.ADVERTISEMENT.target,
                ResourceIdUtils.getDrawableId(appContext, "statusbar_msg_show_normal"),
                null, StatusBarItems.ADVERTISEMENT.code);
        item.setEnabled(true);
        // Here only shown depends on support; the badge is always turned off, which matches the
        // item's default.
        if (isUnsportItem(StatusBarItems.ADVERTISEMENT.itemKey)) {
            item.setShown(false);
        }
        item.setBadgeVisible(false);
        return item;
    }

    public StatusBarItem createSearchItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.SEARCH.itemKey,
                StatusBarItems.SEARCH.target,
                ResourceIdUtils.getDrawableId(appContext, "statusbar_icon_search_txt_normal"),
                null, StatusBarItems.SEARCH.code);
        item.setEnabled(true);
        if (isUnsportItem(StatusBarItems.SEARCH.itemKey)) {
            item.setShown(false);
            item.setBadgeVisible(false);
        }
        return item;
    }

    public StatusBarItem createVipTabItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.VIPTAB.itemKey,
                StatusBarItems.VIPTAB.target,
                ResourceIdUtils.getDrawableId(appContext, "statusbar_viptab_bg_normal"),
                null, StatusBarItems.VIPTAB.code);
        item.setEnabled(true);
        if (isUnsportItem(StatusBarItems.VIPTAB.itemKey)) {
            item.setShown(false);
        }
        item.setBadgeVisible(false);

        return item;
    }

    public StatusBarItem createVCoinItem() {
        StatusBarItem item = new StatusBarItem(
                StatusBarItems.VCOIN.itemKey,
                StatusBarItems.VCOIN.target,
                ResourceIdUtils.getDrawableId(appContext, "statusbar_vcoin_normal"),
                null, StatusBarItems.VCOIN.code);
        item.setEnabled(true);
        if (isUnsportItem(StatusBarItems.VCOIN.itemKey)) {
            item.setShown(false);
        }
        item.setBadgeVisible(false);

        return item;
    }

    /**
     * Formats the current local time as "yyyy-MM-dd HH:mm" and keeps everything from the space
     * onward. The result is the time with a leading space, such as " 14:05".
     */
    private String formatTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.Date now = new java.util.Date(System.currentTimeMillis());
        String formatTime = dateFormat.format(now);
        return formatTime.substring(formatTime.indexOf(" "));
    }
}

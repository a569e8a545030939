/*
 * Holds the broadcast action strings and extra keys that the status bar and its sender apps must
 * agree on. The actions enter the VIP tab or search, show or enter an ad, enter vcoin, and carry
 * message and user-info events.
 */
package com.lanvenex.statusbarbase.server.control;

/**
 * statusBar 模块配置的广播数据集合
 */
public class StatusBarConst {
    /**
     * 需要切换焦点图标包名列表
     */
    public static final String ENTER_SEARCH_PARAM_PKGNAME = "search_pkgname";
    /**
     * Extra key, used like the search one above, that carries the package name when switching the
     * focus icon to the VIP tab.
     */
    public static final String ENTER_VIPTAB_PARAM_PKGNAME = "viptab_pkgname";
    public static final String BROADCAST_ENTER_VIPTAB = "com.lanvenex.statusbar.ENTER_VIPTAB";
    public static final String BROADCAST_ENTER_SEARCH = "com.lanvenex.statusbar.ENTER_SEARCH";
    public static final String BROADCAST_SHOW_AD = "com.lanvenex.statusbar.SHOW_AD";
    public static final String BROADCAST_ENTER_AD = "com.lanvenex.statusbar.ENTER_AD";
    public static final String BROADCAST_ENTER_VCOIN = "com.lanvenex.statusbar.ENTER_VCOIN";
    /*message相关
    */
    public static final String BROADCAST_PARAM_DATA = "com.lanvenex.statusbar.param.data";
    /**
     * These message actions use the com.lanvenex.message.center prefix instead of com.lanvenex.statusbar,
     * so senders and receivers must match these exact strings.
     */
    public static final String BROADCAST_MSG_CNT = "com.lanvenex.message.center.REFRESH_MSG_CNT";
    public static final String BROADCAST_RECEIVE_MSG = "com.lanvenex.message.center.RECEIVABLE_MSG";
    public static final String BROADCAST_SHOW_MSG = "com.lanvenex.message.center.STATUS_BAR_MARQUEE_MSG";
    public static final String BROADCAST_REMOVE_MSG = "com.lanvenex.message.center.REMOVE_MESSAGE";
    public static final String BROADCAST_REJECT_MSG = "com.lanvenex.message.center.REJECTIVE_MSG";
    /**
     * Uses the com.lanvenex.statusbar prefix, unlike the message.center group just above it.
     */
    public static final String BROADCAST_USERINFO_DATA = "com.lanvenex.statusbar.USERINFO";
}

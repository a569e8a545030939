/*
 * Maps view IDs, the values that findViewById and similar lookups match. The 35 values run
 * 0x7f0b0000 to 0x7f0b0022 without gap or repeat and are numbered in groups of related names
 * rather than alphabetically.
 */
package com.lanvenex.statusbarbase;

public final class R$id {
    public static int base_background = 0x7f0b0001;
    public static int base_btn_refresh = 0x7f0b0006;
    public static int base_btn_setting = 0x7f0b0007;
    public static int base_error_extra_text = 0x7f0b0005;
    public static int base_error_text = 0x7f0b0004;
    public static int base_networkerrotips = 0x7f0b0003;
    public static int base_preparing_progress_bar = 0x7f0b0002;
    public static int network_error_tips = 0x7f0b0000;
    public static int statusbar_ad_view = 0x7f0b0011;
    public static int statusbar_logo = 0x7f0b001d;
    public static int statusbar_logoImage = 0x7f0b001f;
    public static int statusbar_logo_line = 0x7f0b001e;
    /**
     * The message entries show this grouping: statusbar_message is 0x7f0b0012, messageImage 0x13
     * and messageCount 0x14, then message_focus, messageImage_focus and messageCount_focus take
     * 0x15 to 0x17.
     */
    public static int statusbar_message = 0x7f0b0012;
    public static int statusbar_messageCount = 0x7f0b0014;
    public static int statusbar_messageCount_focus = 0x7f0b0017;
    public static int statusbar_messageImage = 0x7f0b0013;
    public static int statusbar_messageImage_focus = 0x7f0b0016;
    public static int statusbar_message_focus = 0x7f0b0015;
    public static int statusbar_msgshow = 0x7f0b000f;
    public static int statusbar_msgshow_view = 0x7f0b0010;
    public static int statusbar_search_image = 0x7f0b000a;
    public static int statusbar_search_view = 0x7f0b0009;
    public static int statusbar_time = 0x7f0b001b;
    public static int statusbar_timeText = 0x7f0b001c;
    public static int statusbar_vcoin = 0x7f0b0018;
    public static int statusbar_vcoinCount = 0x7f0b001a;
    public static int statusbar_vcoinImage = 0x7f0b0019;
    public static int statusbar_vip_logo = 0x7f0b000d;
    public static int statusbar_vip_nick = 0x7f0b000e;
    public static int statusbar_vip_user_View = 0x7f0b000c;
    public static int statusbar_viptab = 0x7f0b000b;
    /**
     * This view ID (0x7f0b0008) shares its name with the layout statusbarbase_main_layout
     * (0x7f030001), but the two are separate values in separate types.
     */
    public static int statusbarbase_main_layout = 0x7f0b0008;
    /**
     * The toast_ names hold the top three view IDs, 0x7f0b0020 to 0x22, in the order layout, icon,
     * textview.
     */
    public static int toast_icon = 0x7f0b0021;
    public static int toast_layout = 0x7f0b0020;
    public static int toast_textview = 0x7f0b0022;
}
